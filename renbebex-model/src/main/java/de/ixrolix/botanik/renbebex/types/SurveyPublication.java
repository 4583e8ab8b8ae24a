package de.ixrolix.botanik.renbebex.types;

/** A publication with the survey it belongs to (null when it belongs to none). */
public class SurveyPublication {
	private final Publication publication;
	private final SurveyHeader survey;

	public SurveyPublication(Publication publication, SurveyHeader survey) {
		this.publication = publication;
		this.survey = survey;
	}

	public Publication getPublication() {
		return publication;
	}

	public SurveyHeader getSurvey() {
		return survey;
	}
}
