package de.ixrolix.botanik.renbebex.types;

/** Selects the samples of a survey and/or those holding an occurrence of a taxon; null means any. */
public class SelectionCriterion {
	private Integer surveyId;
	private Integer taxonId;

	public SelectionCriterion() {
	}

	public SelectionCriterion(Integer surveyId, Integer taxonId) {
		this.surveyId = surveyId;
		this.taxonId = taxonId;
	}

	public Integer getSurveyId() {
		return surveyId;
	}

	public Integer getTaxonId() {
		return taxonId;
	}
}
