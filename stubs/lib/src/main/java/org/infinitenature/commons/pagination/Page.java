// Stand-in for the pagination library's page: its content and, when counted, the total.
package org.infinitenature.commons.pagination;

import java.util.List;

public interface Page<T> {
	List<T> getContent();

	/** The number of all elements, or null when the page was made without counting. */
	Long getTotalElements();
}
