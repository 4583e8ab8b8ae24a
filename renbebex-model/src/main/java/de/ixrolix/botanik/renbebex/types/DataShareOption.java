/*
 * An enum with the single constant NONE, passed to the model reads.
 */
package de.ixrolix.botanik.renbebex.types;

public enum DataShareOption {
	NONE
}
