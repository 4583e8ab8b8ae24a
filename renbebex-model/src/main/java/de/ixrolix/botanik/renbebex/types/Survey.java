/*
 * A full survey: the header fields plus a publication list, and a CommentedType through the
 * inherited getId.
 */
package de.ixrolix.botanik.renbebex.types;

import java.util.ArrayList;
import java.util.List;

public class Survey extends SurveyHeader implements CommentedType {
	private final List<Publication> publications = new ArrayList<>();

	public Survey() {
	}

	/**
	 * Sets the header fields through the inherited setters; parentId stays 0.
	 */
	public Survey(int id, String title, Availability availability, Person owner) {
		setId(id);
		setTitle(title);
		setAvailability(availability);
		setOwner(owner);
	}

	public List<Publication> getPublications() {
		return publications;
	}
}
