/*
 * Holds a shopping cart's identity and summary: id, UUID, name, owner, a status from
 * ShoppingCart.Status, a stored sample count and the selection criteria. The criteria list starts
 * empty and is changed through its getter. ShoppingCart extends this class with the list of
 * samples.
 */
package de.ixrolix.botanik.renbebex.types;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ShoppingCartHeader {
	private int id;
	private UUID uuid;
	private String name;
	private Person owner;
	private ShoppingCart.Status status;
	/**
	 * Set separately from any sample list, so it need not match ShoppingCart.getSamples, which is
	 * empty when a cart is loaded without its samples.
	 */
	private int sampleCount;
	/**
	 * Starts empty and has no setter, so criteria are added by changing the returned list.
	 */
	private List<SelectionCriterion> criteria = new ArrayList<>();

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Person getOwner() {
		return owner;
	}

	public void setOwner(Person owner) {
		this.owner = owner;
	}

	public ShoppingCart.Status getStatus() {
		return status;
	}

	public void setStatus(ShoppingCart.Status status) {
		this.status = status;
	}

	public int getSampleCount() {
		return sampleCount;
	}

	public void setSampleCount(int sampleCount) {
		this.sampleCount = sampleCount;
	}

	public List<SelectionCriterion> getCriteria() {
		return criteria;
	}

	@Override
	public String toString() {
		// getClass gives the runtime class, so a ShoppingCart prints as ShoppingCart, not as
		// ShoppingCartHeader.
		return getClass().getSimpleName() + " [id=" + id + ", uuid=" + uuid + ", name=" + name + "]";
	}
}
