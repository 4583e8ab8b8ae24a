// Stand-in for the jalvoNix warehouse type taxa_taxon_list (a name on a taxon list): only the members
// this project calls.
package org.jalvoNix.types;

public class TaxaTaxonList {
	private final int id;
	private final Taxon taxon;
	private final String preferredName;
	private final String authority;
	private final String taxonGroup;
	private final String externalKey;
	private final int taxonMeaningId;
	private final boolean preferred;

	public TaxaTaxonList(int id, String taxonName, String preferredName, String authority, String taxonGroup,
			String externalKey, int taxonMeaningId, boolean preferred) {
		this.id = id;
		this.taxon = new Taxon(taxonName);
		this.preferredName = preferredName;
		this.authority = authority;
		this.taxonGroup = taxonGroup;
		this.externalKey = externalKey;
		this.taxonMeaningId = taxonMeaningId;
		this.preferred = preferred;
	}

	public int getId() {
		return id;
	}

	public Taxon getTaxon() {
		return taxon;
	}

	public String getTaxonName() {
		return taxon.getTaxonName();
	}

	public String getPreferredName() {
		return preferredName;
	}

	public String getAuthority() {
		return authority;
	}

	public String getTaxonGroup() {
		return taxonGroup;
	}

	public String getExternalKey() {
		return externalKey;
	}

	public int getTaxonMeaningId() {
		return taxonMeaningId;
	}

	public boolean isPreferred() {
		return preferred;
	}

	@Override
	public String toString() {
		return getTaxonName() + " (" + id + ")";
	}
}
