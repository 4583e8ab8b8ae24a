/*
 * Declares taxon lookup. Taxa are found by filter as a count and a start index window, by id, by
 * external key within a taxon list, or by meaning id, under which synonyms and the preferred taxon
 * are both looked up. Other reads list taxa used in given surveys, child and trunk taxa of a
 * meaning, and a species list for a position.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.types.Position;
import de.ixrolix.botanik.renbebex.types.SpeciesListEntry;
import de.ixrolix.botanik.renbebex.types.TaxaFilter;
import de.ixrolix.botanik.renbebex.types.Taxon;

import java.util.List;
import java.util.Set;

public interface TaxonModel {
	int countTaxa(TaxaFilter filter);

	List<Taxon> findAvailableMaps(Set<Integer> surveyIds);

	/**
	 * Returns a Set, so each synonym appears once.
	 */
	Set<Taxon> findSynonyms(int taxonMeaningId);

	List<Taxon> findTaxa(TaxaFilter filter, int startIndex, int count);

	List<Taxon> findTaxonChildren(int meaningId, boolean onlyDirectChildren, boolean allowSynonyms);

	List<Taxon> findTaxonTrunk(int taxonMeaningId);

	List<Taxon> findUsedPreferredTaxa(Set<Integer> surveyIds);

	List<Taxon> findUsedTaxa(Set<Integer> surveyIds);

	List<SpeciesListEntry> getSpeciesList(Position position);

	Taxon loadByExternalKey(String externalKey, int taxonList);

	Taxon loadPreferredTaxon(int taxonMeaningId);

	Taxon loadTaxon(int id);

	void refreshTaxaCache();
}
