/*
 * Writes an OccurrenceMatrix as CSV. Sample columns follow getSamples, and rows run taxon by taxon
 * with one row per attribute, so 2 taxa, 2 attributes and 3 samples give four data lines of six
 * fields each.
 */
package de.ixrolix.botanik.renbebex.export;

import de.ixrolix.botanik.renbebex.types.OccurrenceAttribute;
import de.ixrolix.botanik.renbebex.types.OccurrenceMatrix;
import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.Taxon;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * The matrix as UTF-8 CSV (';'-separated): header TAXON_ID;TAXON_NAME;ATTRIBUTE;sample UUIDs..., then one
 * line per taxon and attribute with the value of each sample (empty where the taxon is absent).
 */
public class OccurrenceMatrixCsvExport implements Export<OccurrenceMatrix> {
	@Override
	public boolean isShoppingCartExport() {
		return true;
	}

	@Override
	public String getFileNameSuffix() {
		return "_matrix.csv";
	}

	@Override
	public void export(OccurrenceMatrix matrix, OutputStream out) throws IOException {
		Writer w = new OutputStreamWriter(out, StandardCharsets.UTF_8);
		w.write("TAXON_ID;TAXON_NAME;ATTRIBUTE");
		for (Sample sample : matrix.getSamples()) {
			w.write(";" + sample.getUuid());
		}
		w.write("\n");
		for (Taxon taxon : matrix.getTaxa()) {
			for (OccurrenceAttribute attribute : matrix.getAttributes()) {
				w.write(taxon.getId() + ";" + field(taxon.getName()) + ";" + attribute);
				for (Sample sample : matrix.getSamples()) {
					w.write(";" + field(matrix.getValue(taxon, sample, attribute)));
				}
				w.write("\n");
			}
		}
		// Flushed but not closed, because closing the writer would also close the caller's stream.
		w.flush();
	}

	static String field(Object value) {
		// "a;b" comes out as "a,b" and a line feed as a space, so a value cannot add a column or a
		// row; null gives an empty cell.
		return value == null ? "" : value.toString().replace(';', ',').replace('\n', ' ');
	}
}
