// Stand-in for the pagination library's request implementation.
package org.infinitenature.commons.pagination.impl;

import org.infinitenature.commons.pagination.PageRequest;

public class OffsetRequestImpl implements PageRequest {
	private final int offset;
	private final int count;

	public OffsetRequestImpl(int offset, int count) {
		this.offset = offset;
		this.count = count;
	}

	@Override
	public int getOffset() {
		return offset;
	}

	@Override
	public int getCount() {
		return count;
	}
}
