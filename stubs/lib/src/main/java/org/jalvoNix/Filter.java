// Stand-in for the jalvoNix warehouse client's query filter: only the members this project calls.
package org.jalvoNix;

import java.util.LinkedHashMap;
import java.util.Map;

public class Filter<F extends Enum<F>> {
	private final Map<F, Object> values = new LinkedHashMap<>();
	private int offset;
	private int limit;

	public void add(F field, Object value) {
		values.put(field, value);
	}

	public Filter<F> withFilter(F field, Object value) {
		add(field, value);
		return this;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	/** A limit of 0 or less means no limit. */
	public void setLimint(int limit) {
		this.limit = limit;
	}

	Map<F, Object> getValues() {
		return values;
	}

	int getOffset() {
		return offset;
	}

	int getLimit() {
		return limit;
	}
}
