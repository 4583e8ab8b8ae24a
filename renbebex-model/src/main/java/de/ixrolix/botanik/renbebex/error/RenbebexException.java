/*
 * Unchecked exception that carries a RenbebexError beside its message, so callers can branch on
 * getError; the two-argument constructor sets no cause.
 */
package de.ixrolix.botanik.renbebex.error;

public class RenbebexException extends RuntimeException {
	private final RenbebexError error;

	public RenbebexException(RenbebexError error, String message) {
		this(error, message, null);
	}

	public RenbebexException(RenbebexError error, String message, Throwable cause) {
		super(message, cause);
		this.error = error;
	}

	public RenbebexError getError() {
		return error;
	}
}
