/*
 * Holds one recorded occurrence of a taxon in a sample, with an int id and a UUID, its determiner,
 * status, amount, record status and external key. It counts as a CommentedType through getId. Free
 * text is kept in two places: a single comment string with a setter, and a list of Comment objects
 * that has only a getter.
 */
package de.ixrolix.botanik.renbebex.types;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Occurrence implements CommentedType {
	public enum Status {
		WILD
	}

	public enum Amount {
		ONE
	}

	public enum RecordStatus {
		COMPLETE
	}

	private int id;
	private UUID uuid;
	/**
	 * Back reference to the owning sample. Sample keeps its own occurrences list, and nothing here
	 * keeps the two sides in step.
	 */
	private Sample sample;
	private Taxon taxon;
	private Person determiner;
	private Status status;
	private Amount amount;
	private RecordStatus recordStatus;
	private String externalKey;
	/**
	 * A single free-text field, separate from the comments list below.
	 */
	private String comment;
	/**
	 * Starts empty and is never replaced, so getComments never returns null, and callers add
	 * comments by changing the returned list.
	 */
	private List<Comment> comments = new ArrayList<>();

	@Override
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public UUID getUuid() {
		return uuid;
	}

	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

	public Sample getSample() {
		return sample;
	}

	public void setSample(Sample sample) {
		this.sample = sample;
	}

	public Taxon getTaxon() {
		return taxon;
	}

	public void setTaxon(Taxon taxon) {
		this.taxon = taxon;
	}

	public Person getDeterminer() {
		return determiner;
	}

	public void setDeterminer(Person determiner) {
		this.determiner = determiner;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public Amount getAmount() {
		return amount;
	}

	public void setAmount(Amount amount) {
		this.amount = amount;
	}

	public RecordStatus getRecordStatus() {
		return recordStatus;
	}

	public void setRecordStatus(RecordStatus recordStatus) {
		this.recordStatus = recordStatus;
	}

	public String getExternalKey() {
		return externalKey;
	}

	public void setExternalKey(String externalKey) {
		this.externalKey = externalKey;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public List<Comment> getComments() {
		return comments;
	}

	/**
	 * Shows only id and taxon, and the taxon prints as its name.
	 */
	@Override
	public String toString() {
		return "Occurrence [id=" + id + ", taxon=" + taxon + "]";
	}
}
