/*
 * Declares occurrence reads driven by an OccurrenceFilter: a count, a window given by start index
 * and count with sort field, order and sets of occurrence and sample attribute ids, and pages with
 * or without a total count. It also declares deletion and a fetch of a whole cart's occurrences.
 * Each read that takes a context and data share option passes both through, so callers must supply
 * them for every call.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.types.DataShareOption;
import de.ixrolix.botanik.renbebex.types.Occurrence;
import de.ixrolix.botanik.renbebex.types.OccurrenceFilter;
import de.ixrolix.botanik.renbebex.types.ShoppingCartHeader;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.infinitenature.commons.pagination.Page;
import org.infinitenature.commons.pagination.PageRequest;
import org.infinitenature.commons.pagination.SortOrder;

public interface OccurrenceModel {
	/**
	 * The fields a findOccurrences window can be ordered by, combined with a separate SortOrder.
	 */
	enum SortField {
		ID, TAXON
	}

	int countOccurrences(OccurrenceFilter occurrenceFilter);

	/**
	 * The attribute id sets pick which occurrence and sample attributes are filled in. Use
	 * countOccurrences with the same filter to learn how far startIndex may go.
	 */
	List<Occurrence> findOccurrences(OccurrenceFilter occurrenceFilter, int startIndex, int count,
			SortField sortField, SortOrder sortOrder, Set<Integer> occurrenceAttributeIds,
			Set<Integer> sampleAttributeIds, RenbeBexContext context, DataShareOption dataShareOption);

	Page<Occurrence> getOccurrencePage(OccurrenceFilter occurrenceFilter, PageRequest pageRequest,
			RenbeBexContext context, DataShareOption dataShareOption);

	/**
	 * Takes the same inputs as getOccurrencePage, so callers can switch between the two without
	 * other changes.
	 */
	Page<Occurrence> getOccurrencePageNoCount(OccurrenceFilter occurrenceFilter, PageRequest pageRequest,
			RenbeBexContext context, DataShareOption dataShareOption);

	void delete(Occurrence occurrence);

	/** All occurrences of the cart's samples, fetched in chunks by the given number of threads. */
	Set<Occurrence> findOccurrencesChunkWise(ShoppingCartHeader shoppingCart, RenbeBexContext context,
			UUID requestId, DataShareOption dataShareOption, int threads);
}
