// Stand-in for the jalvoNix warehouse type taxon: only the members this project calls.
package org.jalvoNix.types;

public class Taxon {
	private final String taxonName;

	public Taxon(String taxonName) {
		this.taxonName = taxonName;
	}

	public String getTaxonName() {
		return taxonName;
	}
}
