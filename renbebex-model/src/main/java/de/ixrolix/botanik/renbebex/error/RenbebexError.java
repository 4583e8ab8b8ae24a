/*
 * Failure kinds that RenbebexException carries, read back through getError.
 */
package de.ixrolix.botanik.renbebex.error;

public enum RenbebexError {
	UNKNOWN, DATA_ACCESS_ERROR, SAVING_DATA_ERROR, NOT_ALLOWED, NOT_FOUND
}
