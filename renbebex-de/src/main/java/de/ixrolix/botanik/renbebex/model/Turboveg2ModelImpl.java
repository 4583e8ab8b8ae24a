/*
 * Parses an uploaded tv2 text file into samples and occurrences. The file is checked against the
 * export's header. Each non-blank line is then split into 19 semicolon fields that feed a
 * SampleCollector. The collector, created with the context, hands out the sample for f[0] and
 * f[1], persons and an occurrence per line, and builds the final response.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.error.RenbebexError;
import de.ixrolix.botanik.renbebex.error.RenbebexException;
import de.ixrolix.botanik.renbebex.export.tv2.OccurrenceListTurbovegExport;
import de.ixrolix.botanik.renbebex.types.LoadSamplesResponse;
import de.ixrolix.botanik.renbebex.types.Occurrence;
import de.ixrolix.botanik.renbebex.types.Sample;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import org.torvovan.vaguedate.VagueDate;

/** Reads the tv2 text format that the cart export writes: a header line, then one line per occurrence. */
public class Turboveg2ModelImpl extends UploadModelSupport implements Turboveg2Model {
	@Override
	public LoadSamplesResponse loadSamplesFromFile(File file, String originalFileName, RenbeBexContext context) {
		List<String> lines;
		try {
			// The whole file is read as UTF-8; a read failure is wrapped in a RenbebexException.
			lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RenbebexException(RenbebexError.DATA_ACCESS_ERROR, "Failure reading " + originalFileName, e);
		}
		// The first line is compared after removing the Unicode byte order mark and trimming; an
		// empty file is rejected too.
		if (lines.isEmpty() || !OccurrenceListTurbovegExport.HEADER.equals(lines.get(0).replace("\uFEFF", "").trim())) {
			throw new RenbebexException(RenbebexError.DATA_ACCESS_ERROR, originalFileName + " is no tv2 file");
		}
		SampleCollector collector = new SampleCollector(context);
		// Starts after the header and skips blank lines; error messages give i + 1 as the line
		// number.
		for (int i = 1; i < lines.size(); i++) {
			if (lines.get(i).isBlank()) {
				continue;
			}
			// The limit -1 keeps trailing empty fields, so a line ending in ";;" still yields its
			// full field count. Empty fields then become null.
			String[] f = lines.get(i).split(";", -1);
			for (int j = 0; j < f.length; j++) {
				f[j] = f[j].isEmpty() ? null : f[j];
			}
			// A line needs exactly 19 fields, with f[0] and f[12] filled.
			if (f.length != 19 || f[0] == null || f[12] == null) {
				throw new RenbebexException(RenbebexError.DATA_ACCESS_ERROR,
						originalFileName + ": line " + (i + 1) + " is no tv2 occurrence");
			}
			Sample sample = collector.sample(f[0], f[1]);
			if (f[2] != null) {
				// Dates are parsed as ISO dates such as "2021-06-03". An empty end takes the
				// start, and an empty type means DAY.
				sample.setDate(new VagueDate(LocalDate.parse(f[2]), LocalDate.parse(f[3] == null ? f[2] : f[3]),
						f[4] == null ? VagueDate.Type.DAY : VagueDate.Type.valueOf(f[4])));
			}
			sample.setPosition(position(f[5], f[6], f[7]));
			// An empty precision becomes 0.
			sample.setPrecision(f[8] == null ? 0 : Integer.parseInt(f[8]));
			sample.setRecorder(collector.person(f[9], f[10]));
			Occurrence occurrence = collector.occurrence(sample, f[11], f[12]);
			occurrence.setDeterminer(collector.person(f[14], f[15]));
			// Enum fields are matched by name; an empty field gives null.
			occurrence.setAmount(f[16] == null ? null : Occurrence.Amount.valueOf(f[16]));
			occurrence.setStatus(f[17] == null ? null : Occurrence.Status.valueOf(f[17]));
			occurrence.setRecordStatus(f[18] == null ? null : Occurrence.RecordStatus.valueOf(f[18]));
		}
		return collector.response();
	}
}
