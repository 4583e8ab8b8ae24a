// Stand-in for the pagination library's sort order: only the members this project uses.
package org.infinitenature.commons.pagination;

public enum SortOrder {
	ASC, DESC
}
