/*
 * Writes occurrences in the tv2 layout after sorting them by sample id, then by occurrence id.
 * Each occurrence becomes one line built by line. That line flattens sample, position, recorder,
 * taxon and determiner into the nineteen HEADER columns and leaves missing values blank.
 */
package de.ixrolix.botanik.renbebex.export.tv2;

import de.ixrolix.botanik.renbebex.export.Export;
import de.ixrolix.botanik.renbebex.types.Occurrence;
import de.ixrolix.botanik.renbebex.types.Person;
import de.ixrolix.botanik.renbebex.types.Position;
import de.ixrolix.botanik.renbebex.types.Sample;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/** The tv2 (Turboveg) file: UTF-8, ';'-separated, the header line, then one line per occurrence. */
public class OccurrenceListTurbovegExport implements Export<Collection<Occurrence>> {
	/**
	 * line must emit its fields in exactly this order, so adding or moving a column means changing
	 * both places.
	 */
	public static final String HEADER = "RELEVE_UUID;SURVEY;DATE_FROM;DATE_TO;DATE_TYPE;MTB;WKT;WKT_EPSG;PRECISION;"
			+ "RECORDER_FIRST;RECORDER_LAST;OCCURRENCE_UUID;TAXON_ID;TAXON_NAME;DETERMINER_FIRST;DETERMINER_LAST;"
			+ "AMOUNT;STATUS;RECORD_STATUS";

	@Override
	public boolean isShoppingCartExport() {
		return true;
	}

	@Override
	public String getFileNameSuffix() {
		return ".tv2";
	}

	@Override
	public void export(Collection<Occurrence> occurrences, OutputStream out) throws IOException {
		Writer w = new OutputStreamWriter(out, StandardCharsets.UTF_8);
		w.write(HEADER + "\n");
		List<Occurrence> sorted = new ArrayList<>(occurrences);
		// An occurrence without a sample sorts as sample id 0. List.sort is stable, so occurrences
		// with equal keys keep their input order.
		sorted.sort(Comparator.comparingInt((Occurrence o) -> o.getSample() == null ? 0 : o.getSample().getId())
				.thenComparingInt(Occurrence::getId));
		for (Occurrence o : sorted) {
			w.write(line(o) + "\n");
		}
		w.flush();
	}

	/** One occurrence as a tv2 line (without line end). */
	public static String line(Occurrence o) {
		// Without a sample, a new empty Sample supplies the sample columns, so the line is still
		// written instead of throwing.
		Sample s = o.getSample() != null ? o.getSample() : new Sample();
		Position p = s.getPosition();
		boolean mtb = p != null && p.getType() == Position.PositionType.MTB && p.getMtb() != null;
		// A position fills at most one of MTB or the WKT pair. An MTB-type position with an MTB
		// fills MTB; any other position with WKT fills WKT and its EPSG.
		boolean wkt = p != null && !mtb && p.getWkt() != null;
		Object[] fields = { s.getUuid(), s.getSurvey() == null ? null : s.getSurvey().getId(),
				s.getDate() == null ? null : s.getDate().getFrom(), s.getDate() == null ? null : s.getDate().getTo(),
				s.getDate() == null ? null : s.getDate().getType(), mtb ? p.getMtb().getMtb() : null,
				wkt ? p.getWkt() : null, wkt ? p.getWktEpsg() : null, s.getPrecision(), first(s.getRecorder()),
				last(s.getRecorder()), o.getUuid(), o.getTaxon() == null ? null : o.getTaxon().getId(),
				o.getTaxon() == null ? null : o.getTaxon().getName(), first(o.getDeterminer()),
				last(o.getDeterminer()), o.getAmount(), o.getStatus(), o.getRecordStatus() };
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < fields.length; i++) {
			// Semicolons become commas and line breaks become spaces, so a value such as "a;b"
			// cannot shift the later columns.
			sb.append(i == 0 ? "" : ";").append(fields[i] == null ? ""
					: fields[i].toString().replace(';', ',').replace('\n', ' ').replace('\r', ' '));
		}
		return sb.toString();
	}

	private static String first(Person p) {
		return p == null ? null : p.getFirstName();
	}

	private static String last(Person p) {
		return p == null ? null : p.getLastName();
	}
}
