/*
 * Builds an OccurrenceMatrix for the requested attributes in one pass over the occurrences. Taxa
 * and samples are gathered in sorted maps while the cells are filled, and each cell keeps the
 * first non-null value it gets. The sorted taxa and samples are appended to the matrix only at the
 * end.
 */
package de.ixrolix.botanik.renbebex.export;

import de.ixrolix.botanik.renbebex.types.Occurrence;
import de.ixrolix.botanik.renbebex.types.OccurrenceAttribute;
import de.ixrolix.botanik.renbebex.types.OccurrenceMatrix;
import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.Taxon;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class OccurrenceMatrixFactory {
	private OccurrenceMatrixFactory() {
	}

	/** Taxa sorted by name and id, samples by id; occurrences without taxon or sample are left out. */
	public static OccurrenceMatrix getOccurrenceMatrix(Set<Occurrence> occurrences,
			OccurrenceAttribute... attributes) {
		OccurrenceMatrix matrix = new OccurrenceMatrix(attributes);
		// A null name compares as the text "null". Two taxa with equal name and id collapse to the
		// first instance seen, and that instance also keys their cells.
		Map<Taxon, Taxon> taxa = new TreeMap<>(Comparator.comparing((Taxon t) -> String.valueOf(t.getName()))
				.thenComparingInt(Taxon::getId));
		Map<Integer, Sample> samples = new TreeMap<>();
		for (Occurrence occurrence : occurrences) {
			if (occurrence.getTaxon() == null || occurrence.getSample() == null) {
				continue;
			}
			Taxon taxon = taxa.computeIfAbsent(occurrence.getTaxon(), t -> t);
			Sample sample = samples.computeIfAbsent(occurrence.getSample().getId(), id -> occurrence.getSample());
			for (OccurrenceAttribute attribute : attributes) {
				// Only an empty cell is written, so a later occurrence fills a cell only where the
				// earlier value was null, as with a missing amount.
				if (matrix.getValue(taxon, sample, attribute) == null) {
					matrix.setValue(taxon, sample, attribute, value(occurrence, attribute));
				}
			}
		}
		matrix.getTaxa().addAll(taxa.keySet());
		matrix.getSamples().addAll(samples.values());
		return matrix;
	}

	/** PRESENTS: "1"; COVERAGE_MEAN: the recorded amount (null without one). */
	static String value(Occurrence occurrence, OccurrenceAttribute attribute) {
		switch (attribute) {
		case PRESENTS:
			return "1";
		case COVERAGE_MEAN:
			return occurrence.getAmount() == null ? null : occurrence.getAmount().name();
		default:
			// An unsupported attribute aborts the whole build, because value is called inside the
			// loop.
			throw new IllegalArgumentException("unknown attribute " + attribute);
		}
	}
}
