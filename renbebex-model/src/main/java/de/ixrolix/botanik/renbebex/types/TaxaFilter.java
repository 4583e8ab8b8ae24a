/*
 * Collects taxon search conditions for TaxonModel.countTaxa and findTaxa: a name with a
 * starts-with flag, an external key, a preferred-names-only flag and a set of taxon groups.
 */
package de.ixrolix.botanik.renbebex.types;

import java.util.HashSet;
import java.util.Set;

public class TaxaFilter {
	private String name;
	private boolean startsWith;
	private String externalKey;
	private boolean onlyPrefferedNames;
	/**
	 * Starts empty and has no setter, so callers add groups to the returned set. Being a set, it
	 * keeps each group only once.
	 */
	private Set<Taxon.Group> taxonGroups = new HashSet<>();

	public TaxaFilter() {
	}

	public TaxaFilter(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isStartsWith() {
		return startsWith;
	}

	public void setStartsWith(boolean startsWith) {
		this.startsWith = startsWith;
	}

	public String getExternalKey() {
		return externalKey;
	}

	public void setExternalKey(String externalKey) {
		this.externalKey = externalKey;
	}

	public boolean isOnlyPrefferedNames() {
		return onlyPrefferedNames;
	}

	public void setOnlyPrefferedNames(boolean onlyPrefferedNames) {
		this.onlyPrefferedNames = onlyPrefferedNames;
	}

	public Set<Taxon.Group> getTaxonGroups() {
		return taxonGroups;
	}

	@Override
	public String toString() {
		// Shows only the name and external key, not the flags or the groups.
		return "TaxaFilter [name=" + name + ", externalKey=" + externalKey + "]";
	}
}
