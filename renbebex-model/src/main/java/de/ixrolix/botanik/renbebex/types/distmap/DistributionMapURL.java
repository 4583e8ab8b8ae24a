package de.ixrolix.botanik.renbebex.types.distmap;

import de.ixrolix.botanik.renbebex.types.Taxon;

/** The address of the distribution map of a taxon in a map set. */
public class DistributionMapURL {
	private final Taxon taxon;
	private final String url;

	public DistributionMapURL(Taxon taxon, String url) {
		this.taxon = taxon;
		this.url = url;
	}

	public Taxon getTaxon() {
		return taxon;
	}

	public String getUrl() {
		return url;
	}
}
