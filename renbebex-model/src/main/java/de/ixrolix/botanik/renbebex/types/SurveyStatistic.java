/*
 * Holds counts for one survey id, all fixed in the constructor and only read back through getters.
 */
package de.ixrolix.botanik.renbebex.types;

/** Counts of a survey's data: samples, occurrences and distinct taxa. */
public class SurveyStatistic {
	private final int surveyId;
	private final int samples;
	private final int occurrences;
	private final int taxa;

	/**
	 * Argument order is surveyId, samples, occurrences, taxa. All four are ints, so swapped
	 * arguments still compile.
	 */
	public SurveyStatistic(int surveyId, int samples, int occurrences, int taxa) {
		this.surveyId = surveyId;
		this.samples = samples;
		this.occurrences = occurrences;
		this.taxa = taxa;
	}

	public int getSurveyId() {
		return surveyId;
	}

	public int getSamples() {
		return samples;
	}

	public int getOccurrences() {
		return occurrences;
	}

	public int getTaxa() {
		return taxa;
	}
}
