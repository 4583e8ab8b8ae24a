/*
 * An immutable entry of a species list: a taxon, the date of its last occurrence and a completeIn
 * flag, all fixed in the constructor.
 */
package de.ixrolix.botanik.renbebex.types;

import java.time.LocalDate;

public class SpeciesListEntry {
	private final Taxon taxon;
	private final LocalDate lastOccurrenceDate;
	private final boolean completeIn;

	public SpeciesListEntry(Taxon taxon, LocalDate lastOccurrenceDate, boolean completeIn) {
		this.taxon = taxon;
		this.lastOccurrenceDate = lastOccurrenceDate;
		this.completeIn = completeIn;
	}

	public Taxon getTaxon() {
		return taxon;
	}

	public LocalDate getLastOccurrenceDate() {
		return lastOccurrenceDate;
	}

	public boolean isCompleteIn() {
		return completeIn;
	}
}
