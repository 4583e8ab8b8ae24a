/*
 * Holds one sample: an int id and a UUID, the survey, a position with precision, a vague date, the
 * recorder, a location comment, comments, occurrences and the users who created and last modified
 * it. It counts as a CommentedType through getId. The occurrences list can be replaced through
 * setOccurrences, while the comments list can only be changed in place.
 */
package de.ixrolix.botanik.renbebex.types;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.torvovan.vaguedate.VagueDate;

public class Sample implements CommentedType {
	private int id;
	private UUID uuid;
	/**
	 * The survey this sample belongs to; each Occurrence links back to its sample on its own, and
	 * nothing here sets that link.
	 */
	private Survey survey;
	private Position position;
	private int precision;
	private VagueDate date;
	private Person recorder;
	private String locationComment;
	/**
	 * Starts empty and has no setter, so callers add comments by changing the returned list.
	 */
	private List<Comment> comments = new ArrayList<>();
	/**
	 * Starts empty. setOccurrences stores the caller's own list, or even null, and getOccurrences
	 * returns whatever was stored last.
	 */
	private List<Occurrence> occurrences = new ArrayList<>();
	private User createdBy;
	private User modifiedBy;

	@Override
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public UUID getUuid() {
		return uuid;
	}

	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

	public Survey getSurvey() {
		return survey;
	}

	public void setSurvey(Survey survey) {
		this.survey = survey;
	}

	public Position getPosition() {
		return position;
	}

	public void setPosition(Position position) {
		this.position = position;
	}

	public int getPrecision() {
		return precision;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

	public VagueDate getDate() {
		return date;
	}

	public void setDate(VagueDate date) {
		this.date = date;
	}

	public Person getRecorder() {
		return recorder;
	}

	public void setRecorder(Person recorder) {
		this.recorder = recorder;
	}

	public String getLocationComment() {
		return locationComment;
	}

	public void setLocationComment(String locationComment) {
		this.locationComment = locationComment;
	}

	public List<Comment> getComments() {
		return comments;
	}

	public List<Occurrence> getOccurrences() {
		return occurrences;
	}

	/**
	 * After this call, changes to the passed list show up in this sample.
	 */
	public void setOccurrences(List<Occurrence> occurrences) {
		this.occurrences = occurrences;
	}

	public User getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(User createdBy) {
		this.createdBy = createdBy;
	}

	public User getModifiedBy() {
		return modifiedBy;
	}

	public void setModifiedBy(User modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	/**
	 * Shows only id and UUID, not the occurrences or the position.
	 */
	@Override
	public String toString() {
		return "Sample [id=" + id + ", uuid=" + uuid + "]";
	}
}
