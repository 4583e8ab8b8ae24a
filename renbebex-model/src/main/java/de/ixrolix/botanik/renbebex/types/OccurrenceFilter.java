/*
 * Filters occurrences by an array of sample ids, stored as given and null until set.
 */
package de.ixrolix.botanik.renbebex.types;

public class OccurrenceFilter {
	private int[] sampleId;

	public int[] getSampleId() {
		return sampleId;
	}

	public void setSampleId(int[] sampleId) {
		this.sampleId = sampleId;
	}
}
