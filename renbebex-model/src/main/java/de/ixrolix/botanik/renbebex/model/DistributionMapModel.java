/*
 * Contract for distribution maps: taxa with maps for given surveys, map sets listed or found by
 * code, map URLs for a taxon name within one map set limited by a result count, and the species
 * list for a position.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.types.Position;
import de.ixrolix.botanik.renbebex.types.SpeciesListEntry;
import de.ixrolix.botanik.renbebex.types.Taxon;
import de.ixrolix.botanik.renbebex.types.distmap.DistributionMapURL;
import de.ixrolix.botanik.renbebex.types.distmap.MapSet;

import java.util.List;
import java.util.Set;

public interface DistributionMapModel {
	/**
	 * Receives survey ids both directly and through the context's own set.
	 */
	List<Taxon> findAvailableMaps(Set<Integer> surveyIds, RenbeBexContext context);

	List<MapSet> getMapSets();

	MapSet getMapSet(String code);

	List<DistributionMapURL> findDistributionMapURLs(String mapset, String taxon, int maxResults,
			RenbeBexContext context);

	List<SpeciesListEntry> getSpeciesList(Position position);
}
