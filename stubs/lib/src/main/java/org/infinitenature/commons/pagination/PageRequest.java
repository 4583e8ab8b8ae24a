// Stand-in for the pagination library's page request.
package org.infinitenature.commons.pagination;

public interface PageRequest extends OffsetRequest {
}
