/*
 * An immutable message whose recipient, subject and text are all fixed in the constructor and only
 * read back through getters.
 */
package de.ixrolix.botanik.renbebex.types;

public class EmailMessage {
	private final String recipient;
	private final String subject;
	private final String text;

	public EmailMessage(String recipient, String subject, String text) {
		this.recipient = recipient;
		this.subject = subject;
		this.text = text;
	}

	public String getRecipient() {
		return recipient;
	}

	public String getSubject() {
		return subject;
	}

	public String getText() {
		return text;
	}
}
