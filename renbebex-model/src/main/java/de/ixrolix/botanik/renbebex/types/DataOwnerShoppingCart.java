package de.ixrolix.botanik.renbebex.types;

public class DataOwnerShoppingCart {
	/** OPEN: the data owner's clearing is still open; CLEARED: it was cleared or denied. */
	public enum ClearingStatus {
		OPEN, CLEARED
	}
}
