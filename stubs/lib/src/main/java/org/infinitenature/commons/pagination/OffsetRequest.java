// Stand-in for the pagination library's offset request: where a page starts and how long it is.
package org.infinitenature.commons.pagination;

public interface OffsetRequest {
	int getOffset();

	int getCount();
}
