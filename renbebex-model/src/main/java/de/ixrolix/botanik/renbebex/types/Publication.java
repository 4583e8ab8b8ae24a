/*
 * An immutable publication record whose id, title, author, Turboveg id and year are all fixed in
 * the constructor.
 */
package de.ixrolix.botanik.renbebex.types;

/** A publication of a survey's data: a row of table publication. */
public class Publication {
	private final int id;
	private final String title;
	private final String author;
	/**
	 * PublicationModel.findPublications filters on this value alongside title and author.
	 */
	private final String turbovegId;
	private final int year;

	public Publication(int id, String title, String author, String turbovegId, int year) {
		this.id = id;
		this.title = title;
		this.author = author;
		this.turbovegId = turbovegId;
		this.year = year;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public String getTurbovegId() {
		return turbovegId;
	}

	public int getYear() {
		return year;
	}
}
