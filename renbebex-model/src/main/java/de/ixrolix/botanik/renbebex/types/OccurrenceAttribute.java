/*
 * An enum of the occurrence attributes a dump or a matrix can carry.
 */
package de.ixrolix.botanik.renbebex.types;

public enum OccurrenceAttribute {
	PRESENTS, COVERAGE_MEAN
}
