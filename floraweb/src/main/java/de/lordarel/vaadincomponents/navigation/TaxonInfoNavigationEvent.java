package de.lordarel.vaadincomponents.navigation;

/** Asks the navigator for the info page of the taxon with this name. */
public class TaxonInfoNavigationEvent {

	private final String taxonName;

	public TaxonInfoNavigationEvent(String taxonName) {
		this.taxonName = taxonName;
	}

	public String getTaxonName() {
		return taxonName;
	}
}
