package de.ixrolix.botanik.renbebex.types;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** A clearing with the UUIDs of the data owner's samples in the cart. */
public class Clearing extends ClearingHeader {
	private List<UUID> sampleUuids = new ArrayList<>();

	public List<UUID> getSampleUuids() {
		return sampleUuids;
	}
}
