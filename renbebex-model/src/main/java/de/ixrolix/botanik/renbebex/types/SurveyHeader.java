/*
 * Holds a survey's summary fields: id, title, availability as free or restricted, owner and parent
 * survey id, each with its own setter.
 */
package de.ixrolix.botanik.renbebex.types;

public class SurveyHeader {
	public enum Availability {
		FREE, RESTRICTED
	}

	private int id;
	private String title;
	private Availability availability;
	private Person owner;
	/**
	 * Defaults to 0. SurveyModel.findHeader reads a parent of 0 as all surveys.
	 */
	private int parentId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Availability getAvailability() {
		return availability;
	}

	public void setAvailability(Availability availability) {
		this.availability = availability;
	}

	public Person getOwner() {
		return owner;
	}

	public void setOwner(Person owner) {
		this.owner = owner;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	@Override
	public String toString() {
		// getClass gives the runtime class, so a Survey prints as Survey, not as SurveyHeader.
		return getClass().getSimpleName() + " [id=" + id + ", title=" + title + "]";
	}
}
