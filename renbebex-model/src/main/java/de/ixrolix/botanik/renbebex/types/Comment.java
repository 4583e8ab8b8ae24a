/*
 * Holds one comment text, set either through the constructor or through the setter.
 */
package de.ixrolix.botanik.renbebex.types;

public class Comment {
	private String text;

	public Comment() {
	}

	public Comment(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Returns the bare text, so the result is null when no text was set.
	 */
	@Override
	public String toString() {
		return text;
	}
}
