// Stand-in for the BDE exchange format's generated class OccurrenceType (an <occurrence> of a sample): only the members this project calls.
package org.torvovan.bde.model;

import java.util.ArrayList;
import java.util.List;

public class OccurrenceType {
	private String uuid;
	private String taxonRefList;
	private String taxonRef;
	private String name;
	private String externalKey;
	private CommentType comment;
	/** The determiners, resolved to PersonType objects. */
	private final List<Object> determiners = new ArrayList<>();

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getTaxonRefList() {
		return taxonRefList;
	}

	public void setTaxonRefList(String taxonRefList) {
		this.taxonRefList = taxonRefList;
	}

	public String getTaxonRef() {
		return taxonRef;
	}

	public void setTaxonRef(String taxonRef) {
		this.taxonRef = taxonRef;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExternalKey() {
		return externalKey;
	}

	public void setExternalKey(String externalKey) {
		this.externalKey = externalKey;
	}

	public CommentType getComment() {
		return comment;
	}

	public void setComment(CommentType comment) {
		this.comment = comment;
	}

	public List<Object> getDeterminers() {
		return determiners;
	}
}
