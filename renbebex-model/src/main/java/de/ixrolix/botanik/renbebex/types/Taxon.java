/*
 * Holds a taxon's name together with its preferred name, authority, group name and group, external
 * key, meaning id and id. The no-argument constructor leaves every field unset, and only the name
 * has a setter. Equality and hashing use id and name together.
 */
package de.ixrolix.botanik.renbebex.types;

import java.util.Objects;

public class Taxon {
	public enum Group {
		SPERMATOPHYTA, PTERIDOPHYTA, BRYOPHYTA
	}

	private String name;
	private String preferredName;
	private String authority;
	private String groupName;
	private String externalKey;
	private int taxonMeaningId;
	private int id;
	private Group group;

	public Taxon() {
	}

	public Taxon(String name, String preferredName, String authority, String groupName, String externalKey,
			int taxonMeaningId, int id, Group group) {
		this.name = name;
		this.preferredName = preferredName;
		this.authority = authority;
		this.groupName = groupName;
		this.externalKey = externalKey;
		this.taxonMeaningId = taxonMeaningId;
		this.id = id;
		this.group = group;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPreferredName() {
		return preferredName;
	}

	/** A taxon is preferred when its name is the preferred name of its meaning. */
	public boolean isPreferedTaxon() {
		// Example: a name and preferredName holding the same text give true. A null name gives
		// false, even when preferredName is null too.
		return name != null && name.equals(preferredName);
	}

	public String getAuthority() {
		return authority;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getExternalKey() {
		return externalKey;
	}

	public int getTaxonMeaningId() {
		return taxonMeaningId;
	}

	public int getId() {
		return id;
	}

	public Group getGroup() {
		return group;
	}

	@Override
	public boolean equals(Object o) {
		// Equal only when both id and name match, so the same id with another name counts as a
		// different taxon. The meaning id is not compared.
		return o instanceof Taxon && ((Taxon) o).id == id && Objects.equals(((Taxon) o).name, name);
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares. Calling setName while the taxon sits in
		// a hash set breaks lookups.
		return Objects.hash(id, name);
	}

	@Override
	public String toString() {
		// Returns the name, which is null when unset.
		return name;
	}
}
