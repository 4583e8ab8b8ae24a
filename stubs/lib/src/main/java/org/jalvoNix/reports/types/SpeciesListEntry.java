// Stand-in for the jalvoNix report row of a species list: only the members this project calls.
package org.jalvoNix.reports.types;

import java.time.LocalDate;

import org.jalvoNix.types.TaxaTaxonList;

public class SpeciesListEntry {
	private final TaxaTaxonList taxaTaxonList;
	private final LocalDate lastOccurrenceDate;
	private final boolean completeIn;

	public SpeciesListEntry(TaxaTaxonList taxaTaxonList, LocalDate lastOccurrenceDate, boolean completeIn) {
		this.taxaTaxonList = taxaTaxonList;
		this.lastOccurrenceDate = lastOccurrenceDate;
		this.completeIn = completeIn;
	}

	public TaxaTaxonList getTaxaTaxonList() {
		return taxaTaxonList;
	}

	public LocalDate getLastOccurrenceDate() {
		return lastOccurrenceDate;
	}

	/** True when at least one record of the taxon lies wholly inside the queried area. */
	public boolean isCompleteIn() {
		return completeIn;
	}
}
