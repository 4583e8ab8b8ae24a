// Stand-in for the pagination library's page implementation.
package org.infinitenature.commons.pagination.impl;

import java.util.List;

import org.infinitenature.commons.pagination.Page;

public class PageImpl<T> implements Page<T> {
	private final List<T> content;
	private final Long totalElements;

	public PageImpl(List<T> content, Long totalElements) {
		this.content = content;
		this.totalElements = totalElements;
	}

	@Override
	public List<T> getContent() {
		return content;
	}

	@Override
	public Long getTotalElements() {
		return totalElements;
	}
}
