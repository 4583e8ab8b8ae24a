/*
 * Stores the values of a taxon-by-sample grid in one flat map, keyed by a string built from taxon
 * id, sample id and attribute. Callers fill the taxa and samples lists through their getters. The
 * cells themselves are reached only through getValue and setValue.
 */
package de.ixrolix.botanik.renbebex.types;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Taxa (rows) by samples (columns): one value per taxon, sample and attribute; null where absent. */
public class OccurrenceMatrix {
	private final List<Taxon> taxa = new ArrayList<>();
	private final List<Sample> samples = new ArrayList<>();
	private final OccurrenceAttribute[] attributes;
	/**
	 * Key example: taxon id 12, sample id 7 and COVERAGE_MEAN give "12/7/COVERAGE_MEAN". Only ids
	 * go into the key, so two taxa with the same id share their cells.
	 */
	private final Map<String, String> values = new HashMap<>();

	public OccurrenceMatrix(OccurrenceAttribute... attributes) {
		this.attributes = attributes;
	}

	public List<Taxon> getTaxa() {
		return taxa;
	}

	public List<Sample> getSamples() {
		return samples;
	}

	public OccurrenceAttribute[] getAttributes() {
		return attributes;
	}

	public String getValue(Taxon taxon, Sample sample, OccurrenceAttribute attribute) {
		// Needs non-null taxon and sample, because their getId is called to build the key.
		return values.get(taxon.getId() + "/" + sample.getId() + "/" + attribute);
	}

	/**
	 * Setting the same taxon, sample and attribute again replaces the earlier value.
	 */
	public void setValue(Taxon taxon, Sample sample, OccurrenceAttribute attribute, String value) {
		values.put(taxon.getId() + "/" + sample.getId() + "/" + attribute, value);
	}
}
