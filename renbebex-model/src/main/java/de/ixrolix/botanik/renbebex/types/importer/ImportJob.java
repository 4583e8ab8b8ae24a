/*
 * Holds a snapshot of an import job: its id, progress, messages, starting user, survey name and
 * creation time, all set once in the constructor. The messages list is kept and returned as passed
 * in, without a copy, so later changes to that list show through getMessages.
 */
package de.ixrolix.botanik.renbebex.types.importer;

import de.ixrolix.botanik.renbebex.types.User;

import java.time.LocalDateTime;
import java.util.List;
import java.util.UUID;

/** An import's progress: the share of its samples done (0..1) and a message per skipped or failed sample. */
public class ImportJob {
	private final UUID id;
	private final float progress;
	private final List<String> messages;
	private final User startedBy;
	private final String surveyName;
	private final LocalDateTime creationTime;

	public ImportJob(UUID id, float progress, List<String> messages, User startedBy, String surveyName,
			LocalDateTime creationTime) {
		this.id = id;
		this.progress = progress;
		this.messages = messages;
		this.startedBy = startedBy;
		this.surveyName = surveyName;
		this.creationTime = creationTime;
	}

	public UUID getId() {
		return id;
	}

	public float getProgress() {
		return progress;
	}

	public List<String> getMessages() {
		return messages;
	}

	public User getStartedBy() {
		return startedBy;
	}

	public String getSurveyName() {
		return surveyName;
	}

	public LocalDateTime getCreationTime() {
		return creationTime;
	}

	@Override
	public String toString() {
		// Leaves out startedBy and creationTime and prints the survey name without a label, e.g.
		// ImportJob [id=…, Meadow survey, progress=0.5, messages=[]].
		return "ImportJob [id=" + id + ", " + surveyName + ", progress=" + progress + ", messages=" + messages + "]";
	}
}
