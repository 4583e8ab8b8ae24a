/*
 * Runtime exception whose error is always NOT_FOUND; only the message varies.
 */
package de.ixrolix.botanik.renbebex.error;

public class RenbebexEnitiyNotFoundException extends RenbebexException {
	public RenbebexEnitiyNotFoundException(String message) {
		super(RenbebexError.NOT_FOUND, message);
	}
}
