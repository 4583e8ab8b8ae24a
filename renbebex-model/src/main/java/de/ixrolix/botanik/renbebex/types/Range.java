package de.ixrolix.botanik.renbebex.types;

/** A range of values (from..to, inclusive) and how many items fall into it. */
public class Range {
	private final int from;
	private final int to;
	private final int count;

	public Range(int from, int to, int count) {
		this.from = from;
		this.to = to;
		this.count = count;
	}

	public int getFrom() {
		return from;
	}

	public int getTo() {
		return to;
	}

	public int getCount() {
		return count;
	}
}
