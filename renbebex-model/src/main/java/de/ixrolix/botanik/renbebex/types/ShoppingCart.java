package de.ixrolix.botanik.renbebex.types;

import java.util.ArrayList;
import java.util.List;

/** A cart with the samples its criteria selected (empty when loaded without samples). */
public class ShoppingCart extends ShoppingCartHeader {
	public enum Status {
		NEW, REQUESTED, PUBLISHED
	}

	private List<Sample> samples = new ArrayList<>();

	public List<Sample> getSamples() {
		return samples;
	}
}
