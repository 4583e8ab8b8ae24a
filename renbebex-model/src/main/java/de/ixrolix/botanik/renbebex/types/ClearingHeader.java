package de.ixrolix.botanik.renbebex.types;

/** The consent of one data owner to hand out its samples of a cart. */
public class ClearingHeader {
	public enum Status {
		OPEN, CLEARED, DENIED
	}

	private int id;
	private int cartId;
	private Person dataOwner;
	private Status status;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCartId() {
		return cartId;
	}

	public void setCartId(int cartId) {
		this.cartId = cartId;
	}

	public Person getDataOwner() {
		return dataOwner;
	}

	public void setDataOwner(Person dataOwner) {
		this.dataOwner = dataOwner;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}
}
