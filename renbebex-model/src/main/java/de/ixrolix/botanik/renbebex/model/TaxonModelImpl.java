/*
 * Answers taxon lookups either from in-memory copies of a taxon list loaded through IndiciaApi or
 * by querying IndiciaApi directly, as useTaxonCache decides for each method. With the cache on,
 * init must run first: it loads the main list and a fallback list and builds id and meaning-id
 * maps, which refreshTaxaCache later rebuilds for the main list under the object lock. Hierarchy
 * and occurrence queries (children, trunk, parents, available maps, used taxa, species lists) go
 * through ReportApi, and every result is turned into Taxon objects by map2Taxon. Most public
 * methods carry @Cacheable, so a repeated call with equal arguments may be answered from the named
 * cache without running this code.
 */
package de.ixrolix.botanik.renbebex.model;

import com.googlecode.ehcache.annotations.Cacheable;

import de.ixrolix.botanik.renbebex.types.Position;
import de.ixrolix.botanik.renbebex.types.SpeciesListEntry;
import de.ixrolix.botanik.renbebex.types.TaxaFilter;
import de.ixrolix.botanik.renbebex.types.Taxon;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.jalvoNix.Filter;
import org.jalvoNix.IndiciaApi;
import org.jalvoNix.filter.TaxaTaxonListFields;
import org.jalvoNix.reports.ReportApi;
import org.jalvoNix.types.TaxaTaxonList;
import org.springframework.beans.factory.annotation.Autowired;

public class TaxonModelImpl implements TaxonModel {
	private static final Logger LOGGER = Logger
			.getLogger(TaxonModelImpl.class);

	/**
	 * Id of the main list; every IndiciaApi query here filters on it except loadByExternalKey,
	 * which takes the list from its argument.
	 */
	private int taxonListId = 1;
	
	// fallback list for taxa which are not in our main list
	private int germanSL15TaxonListId = 4;

	@Autowired
	private IndiciaApi indiciaApi;

	@Autowired
	private ReportApi reportApi;

	/**
	 * Decides per call whether the in-memory maps or remote queries are used; set it before init,
	 * since init skips loading when it is false.
	 */
	private boolean useTaxonCache = true;

	/**
	 * Groups every cached entry sharing a meaning id, synonyms included; volatile so a map swapped
	 * in by fillTaxonMaps is seen by other threads.
	 */
	private volatile Map<Integer, Set<TaxaTaxonList>> taxaByMeaningId = new HashMap<>();

	private volatile Map<Integer, TaxaTaxonList> taxonById = new HashMap<>();
	
	/**
	 * Consulted only by loadTaxon, and only when the main id map has no entry.
	 */
	private volatile Map<Integer, TaxaTaxonList> taxonByIdFallback = new HashMap<>();

	/**
	 * One entry per meaning id; if several preferred entries share a meaning id, the last one in
	 * list order wins.
	 */
	private volatile Map<Integer, TaxaTaxonList> preferedTaxaByMeaningId = new HashMap<>();

	/**
	 * Main list in the order IndiciaApi returned it; processInMemory pages through this order.
	 */
	private volatile List<TaxaTaxonList> taxonCache = new ArrayList<>();
	
	private List<TaxaTaxonList> taxonCacheFallback = new ArrayList<>();

	public TaxonModelImpl() {
	}

	public TaxonModelImpl(IndiciaApi indiciaApi) {
		this.indiciaApi = indiciaApi;
	}

	public TaxonModelImpl(IndiciaApi indiciaApi, ReportApi reportApi) {
		this.indiciaApi = indiciaApi;
		this.reportApi = reportApi;
	}
	
	/**
	 * Transform {@link TaxaTaxonList} into {@link Taxon} object
	 * @param taxaTaxonList
	 * @return {@link Taxon} or <code>null</code> if param is <code>null</code>
	 */
	public static Taxon map2Taxon(TaxaTaxonList taxaTaxonList) {
		// The group string is passed through as is and also resolved to a Taxon.Group, which is
		// null when it cannot be resolved.
		if (taxaTaxonList != null) {
			return new Taxon(taxaTaxonList.getTaxonName(), taxaTaxonList.getPreferredName(),
					taxaTaxonList.getAuthority(), taxaTaxonList.getTaxonGroup(),
					taxaTaxonList.getExternalKey(), taxaTaxonList.getTaxonMeaningId(),
					taxaTaxonList.getId(), map2TaxonGroup(taxaTaxonList.getTaxonGroup()));
		}
		return null;
	}
	
	/**
	 * Upper-cases the name and looks up the enum constant; any exception, such as for null or an
	 * unknown name, yields null, and only the value REST (in any case) is not logged.
	 */
	protected static Taxon.Group map2TaxonGroup(String taxonGroup) {
		try {
			return Taxon.Group.valueOf(taxonGroup.toUpperCase());
		} catch (Exception e) {
			if (!StringUtils.equalsIgnoreCase(taxonGroup, "REST")) {
				LOGGER.error("Can't find Taxon.Group for: " + taxonGroup, e);
			}
		}
		
		return null;
	}

	/**
	 * Depth-first walk up the hierarchy keyed by name: a name already present stops the walk, so
	 * shared ancestors are fetched once. With A and B both under genus G under family F, A adds A,
	 * G, F; B adds B, then finds G present and stops. A parent named like "...species" ends the
	 * chain there, so nothing above it is added.
	 */
	private void addParents(Map<String, Taxon> taxaByName, Taxon taxon) {
		LOGGER.debug("Add parents of "
				+ taxon);
		
		if (!taxaByName.containsKey(taxon.getName())) {
			taxaByName.put(taxon.getName(), taxon);
			TaxaTaxonList parent = reportApi.getParentMeaningId(taxon
					.getTaxonMeaningId());
			
			// skip parents whose name ends with "species"
			if (parent != null && 
					parent.getTaxon() != null &&
					!parent.getTaxon().getTaxonName().toLowerCase().endsWith("species")) {
				LOGGER.debug("Add parent "
						+ parent
						+ " to set");
				Taxon parentTaxon = map2Taxon(parent);
				LOGGER.debug("calling addParents");
				addParents(taxaByName, parentTaxon);
			}
		}
	}

	@Override
	@Cacheable(cacheName = "taxaCountCache")
	public int countTaxa(TaxaFilter filter) {
		
		if (useTaxonCache) {
			// Start 0 with count 0 means no paging, so the full filtered list is built just to be
			// counted.
			return processInMemory(filter, 0, 0).size();
		} else {
			LOGGER.debug("countTaxa with " + filter);
			Filter<TaxaTaxonListFields> indiciaFilter = prepareFilter(filter);

			return indiciaApi.countTaxaTaxonList(indiciaFilter);
		}
	}

	protected void fillTaxonMaps() {
		// The maps are filled apart and then swapped in, so readers see either the old or the new
		// ones, never a half filled one.
		Map<Integer, TaxaTaxonList> taxonById = new HashMap<>();
		Map<Integer, Set<TaxaTaxonList>> taxaByMeaningId = new HashMap<>();
		Map<Integer, TaxaTaxonList> preferedTaxaByMeaningId = new HashMap<>();
		
		// A repeated id keeps the later entry in the id map.
		for(TaxaTaxonList taxon : taxonCache) {
			taxonById.put(taxon.getId(), taxon);
			if (taxaByMeaningId.containsKey(taxon.getTaxonMeaningId())) {
				taxaByMeaningId.get(taxon.getTaxonMeaningId()).add(taxon);
			} else {
				Set<TaxaTaxonList> taxa = new HashSet<>();
				taxa.add(taxon);
				taxaByMeaningId.put(taxon.getTaxonMeaningId(), taxa);
			}
			
			if (taxon.isPreferred()) {
				preferedTaxaByMeaningId.put(taxon.getTaxonMeaningId(), taxon);
			}
		}
		this.taxonById = taxonById;
		this.taxaByMeaningId = taxaByMeaningId;
		this.preferedTaxaByMeaningId = preferedTaxaByMeaningId;
		// An empty fallback list leaves the previous fallback map in place.
		if (!taxonCacheFallback.isEmpty()) {
			Map<Integer, TaxaTaxonList> taxonByIdFallback = new HashMap<>();
			for(TaxaTaxonList taxon : taxonCacheFallback) {
				taxonByIdFallback.put(taxon.getId(), taxon);
			}
			this.taxonByIdFallback = taxonByIdFallback;
		}
	}

	@Override
	@Cacheable(cacheName = "taxaCache")
	public List<Taxon> findAvailableMaps(Set<Integer> surveyIds) {
		// The date is fixed when the result is computed, so a cached result keeps the date of its
		// first call.
		LocalDate yesterday = getYesterdaysDate();
		List<Taxon> availableMaps = map2TaxonList(reportApi
				.findAvailableMaps(yesterday, surveyIds));
		
		Collections.sort(availableMaps, (o1,o2) -> o1.getName().compareTo(o2.getName()));
		return availableMaps;
	}

	protected List<Taxon> findParentTaxa(List<Taxon> taxa) {
		// Returns the given taxa plus their ancestors, deduplicated by name, in HashMap order.
		Map<String, Taxon> taxaByName = new HashMap<>();
		for (Taxon taxon : taxa) {
			addParents(taxaByName, taxon);
		}

		return new ArrayList<>(taxaByName.values());
	}

	@Override
	@Cacheable(cacheName = "taxaCache")
	public Set<Taxon> findSynonyms(int taxonMeaningId) {
		// Queries remotely even with the cache on; the result includes the preferred entry as well
		// as its synonyms from the main list.
		Filter<TaxaTaxonListFields> filter = new Filter<>();
		filter.add(TaxaTaxonListFields.taxon_meaning_id, taxonMeaningId);
		filter.add(TaxaTaxonListFields.taxon_list_id, taxonListId);
		return new HashSet<>(map2TaxonList(indiciaApi
				.findTaxaTaxonList(filter)));
	}

	@Override
	@Cacheable(cacheName = "taxaFindCache")
	public List<Taxon> findTaxa(TaxaFilter filter, int startIndex, int count) {
		if (useTaxonCache) {
			return processInMemory(filter, startIndex, count);
		} else {
			LOGGER.debug("findTaxa with filter = " + filter
					+ ", startIndex = " + startIndex + " and count = "
					+ count);
			Filter<TaxaTaxonListFields> indiciaFilter = prepareFilter(filter);
			indiciaFilter.setOffset(startIndex);
			
			// Zero or a negative count means no limit; the offset is still applied.
			if (count > 0) {
				indiciaFilter.setLimint(count);
			}

			return map2TaxonList(indiciaApi.findTaxaTaxonList(indiciaFilter));
		}
	}

	@Override
	@Cacheable(cacheName = "taxaFindCache")
	public List<Taxon> findTaxonChildren(int meaningId,
			boolean onlyDirectChildren, boolean allowSynonyms) {
		Set<Integer> childMeaningIds;

		// ReportApi is asked for direct children only or for all descendants, as the flag chooses.
		if (onlyDirectChildren) {
			childMeaningIds = reportApi.findChildTaxaMeaningIds(meaningId);
		} else {
			childMeaningIds = reportApi.getChildTaxaMeaningIds(meaningId);
		}

		// Child meaning ids are resolved through the in-memory meaning-id map, whichever mode is
		// set.
		List<Taxon> taxa = map2Taxa(childMeaningIds);

		if (!allowSynonyms) {
			removeSynonyms(taxa);
		}

		return taxa;
	}

	@Override
	@Cacheable(cacheName = "taxaFindCache")
	public List<Taxon> findTaxonTrunk(int taxonMeaningId) {
		// Starts with the taxon itself, then ancestors nearest first: a species S in genus G in
		// family F gives [S, G, F].
		List<Taxon> trunk = new ArrayList<>();

		trunk.add(loadPreferredTaxon(taxonMeaningId));

		trunk.addAll(findTaxonTrunkRec(taxonMeaningId));

		return trunk;
	}

	protected List<Taxon> findTaxonTrunkRec(int taxonMeaningId) {
		List<Taxon> trunk = new ArrayList<>();

		TaxaTaxonList parent = reportApi.getParentMeaningId(taxonMeaningId);

		// Stops when there is no parent or the parent has the same meaning id, which would
		// otherwise recurse without end.
		if (parent != null && parent.getTaxonMeaningId() != taxonMeaningId) {
			// May add null when no preferred entry exists for the parent.
			Taxon parentTaxon = loadPreferredTaxon(parent.getTaxonMeaningId());
			trunk.add(parentTaxon);
			trunk.addAll(findTaxonTrunkRec(parent.getTaxonMeaningId()));

		}

		return trunk;
	}

	@Override
	@Cacheable(cacheName = "taxaCache")
	public List<Taxon> findUsedPreferredTaxa(Set<Integer> surveyIds) {
		Set<Integer> usedMeaningIds = reportApi
				.findUsedManingIds(surveyIds);
		List<Taxon> taxa = new ArrayList<>(usedMeaningIds.size());
		// A used meaning id without a preferred entry adds a null element; order follows the set's
		// iteration.
		usedMeaningIds.forEach(id -> taxa.add(map2Taxon(preferedTaxaByMeaningId.get(id))));
		
		return taxa;
	}

	@Override
	@Cacheable(cacheName = "taxaCache")
	public List<Taxon> findUsedTaxa(Set<Integer> surveyIds) {
		Set<Integer> taxaTaxonListIds = reportApi.findUsedTaxaTaxonLists(surveyIds);
		List<Taxon> taxa = new ArrayList<>(taxaTaxonListIds.size());
		// Only the main id map is read; unlike loadTaxon, the fallback map is not tried.
		taxaTaxonListIds.forEach(id -> taxa.add(map2Taxon(taxonById.get(id))));
		return taxa;
	}

	@Override
	@Cacheable(cacheName = "taxaCache")
	public List<SpeciesListEntry> getSpeciesList(Position position) {
		List<org.jalvoNix.reports.types.SpeciesListEntry> reportSpeciesList;
		
		// MTB positions query by position.getMtb(); every other type queries by WKT geometry and
		// its EPSG code.
		if (position.getType() == Position.PositionType.MTB) {
			reportSpeciesList = reportApi.getSpeciesList(position.getMtb());
		} else {
			reportSpeciesList = reportApi.getSpeciesList(position.getWkt(), position.getWktEpsg());
		}
		
		List<SpeciesListEntry> speciesList = new ArrayList<>(reportSpeciesList.size());
		
		for(org.jalvoNix.reports.types.SpeciesListEntry reportSpeciesListEntry : reportSpeciesList) {
			speciesList.add(new SpeciesListEntry(map2Taxon(reportSpeciesListEntry.getTaxaTaxonList()), reportSpeciesListEntry.getLastOccurrenceDate(), reportSpeciesListEntry.isCompleteIn()));
		}
		
		return speciesList;
	}

	protected List<TaxaTaxonList> getTaxonCache() {
		return taxonCache;
	}

	private LocalDate getYesterdaysDate() {
		return LocalDate.now().minusDays(1);
	}

	/**
	 * Not synchronized; intended to run once before lookups, after setUseTaxonCache if that is
	 * changed.
	 */
	public void init() {
		if (useTaxonCache) {
			LOGGER.info("Fill taxon cache initially");
			taxonCache = indiciaApi.findTaxaTaxonList(new Filter<TaxaTaxonListFields>().withFilter(TaxaTaxonListFields.taxon_list_id, taxonListId));
			taxonCacheFallback = indiciaApi.findTaxaTaxonList(new Filter<TaxaTaxonListFields>().withFilter(TaxaTaxonListFields.taxon_list_id, germanSL15TaxonListId));
			fillTaxonMaps();
			LOGGER.info("taxon cache filled");
		}
	}

	@Override
	@Cacheable(cacheName = "taxaCache")
	public Taxon loadByExternalKey(String externalKey, int taxonList) {
		if (useTaxonCache) {
			// Ignores the taxonList argument and scans the main list linearly, returning the first
			// match in list order; externalKey must not be null.
			Optional<TaxaTaxonList> optionalTaxon = taxonCache.stream().filter(taxon -> externalKey.equals(taxon.getExternalKey())).findFirst();

			if (optionalTaxon.isPresent()) {
				return map2Taxon(optionalTaxon.get());
			} else {
				return null;
			}			
		} else {
			Taxon taxon = null;
			Filter<TaxaTaxonListFields> indiciaFilter = new Filter<>();
			indiciaFilter.add(TaxaTaxonListFields.taxon_list_id,
					String.valueOf(taxonList));
			indiciaFilter.add(TaxaTaxonListFields.external_key, externalKey);

			List<TaxaTaxonList> taxaTaxonLists = indiciaApi
					.findTaxaTaxonList(indiciaFilter);
			
			List<Taxon> taxa = map2TaxonList(taxaTaxonLists);
			// Several matches are logged and the first is returned.
			if (taxa.size() > 1) {
				LOGGER.error("More than one taxon found with external_key: "
						+ externalKey + ", takeing first one!");
			}
			if (!taxa.isEmpty()) {
				taxon = taxa.get(0);
			}

			return taxon;
		}
	}

	@Override
	@Cacheable(cacheName = "taxaCache")
	public Taxon loadPreferredTaxon(int taxonMeaningId) {
		if (useTaxonCache) {
			return map2Taxon(preferedTaxaByMeaningId.get(taxonMeaningId));			
		} else {
			Filter<TaxaTaxonListFields> filter = new Filter<>();
			filter.add(TaxaTaxonListFields.taxon_meaning_id, taxonMeaningId);
			filter.add(TaxaTaxonListFields.preferred, "true");
			filter.add(TaxaTaxonListFields.taxon_list_id, taxonListId);

			List<TaxaTaxonList> taxonList = indiciaApi
					.findTaxaTaxonList(filter);

			List<Taxon> taxa = map2TaxonList(taxonList);

			// Exactly one preferred match is required; none or several give null.
			if (taxa.size() == 1) {
				return taxa.get(0);
			}
		}


		return null;
	}

	@Override
	public Taxon loadTaxon(int id) {
		if (useTaxonCache) {
			// Shares the lock with refreshTaxaCache, so a lookup waits until a running rebuild of
			// the maps is done.
			synchronized (this) {
				Taxon taxon = map2Taxon(taxonById.get(id));
				// fallback
				if (taxon == null) {
					taxon = map2Taxon(taxonByIdFallback.get(id));
					if (taxon == null) {
						LOGGER.error("Taxon can not be found within TaxonCache: " + id);
					}
				}
				return taxon;
			}
		} else {
			return map2Taxon(indiciaApi.getTaxaTaxonList(id));
		}
	}

	private List<Taxon> map2Taxa(Set<Integer> meaningIds) {
		List<Taxon> taxa = new ArrayList<>();

		for (Integer meaningId : meaningIds) {
			// Meaning ids missing from the map contribute nothing.
			taxa.addAll(map2TaxonList(new ArrayList<>(taxaByMeaningId.getOrDefault(meaningId, Collections.emptySet()))));
		}

		return taxa;
	}

	private List<Taxon> map2TaxonList(List<TaxaTaxonList> taxaTaxonLists) {
		List<Taxon> taxa = new ArrayList<Taxon>(taxaTaxonLists.size());

		for (TaxaTaxonList taxaTaxonList : taxaTaxonLists) {
			taxa.add(map2Taxon(taxaTaxonList));
		}
		return taxa;
	}

	/**
	 * An external key takes precedence over the name, which becomes a wildcard pattern: "Abies"
	 * gives "Abies*" with startsWith, else "*Abies*". The preferred-only flag and taxon groups are
	 * applied only in processInMemory.
	 */
	private Filter<TaxaTaxonListFields> prepareFilter(TaxaFilter filter) {
		Filter<TaxaTaxonListFields> indiciaFilter = new Filter<TaxaTaxonListFields>();
		indiciaFilter.add(TaxaTaxonListFields.taxon_list_id, taxonListId);

		if (StringUtils.isNotEmpty(filter.getExternalKey())) {
			indiciaFilter.add(TaxaTaxonListFields.external_key,
					filter.getExternalKey());
		}
		else if (StringUtils.isNotEmpty(filter.getName())) {
			if (filter.isStartsWith()) {
				indiciaFilter.add(TaxaTaxonListFields.taxon,
						filter.getName() + "*");
			} else {
				indiciaFilter.add(TaxaTaxonListFields.taxon, "*"
						+ filter.getName() + "*");
			}
		}
		
		return indiciaFilter;
	}

	protected List<Taxon> processInMemory(TaxaFilter filter, int startIndex,
			int count) {
		// Filters combine with AND; the name test is a case-sensitive substring match, unlike the
		// wildcard pattern of the remote path.
		Stream<TaxaTaxonList> taxonStream = taxonCache.stream();
		if (filter.isOnlyPrefferedNames()) {
			taxonStream = taxonStream.filter(taxon -> taxon.isPreferred());
		}
		if (StringUtils.isNotBlank(filter.getName())) {
			taxonStream = taxonStream.filter(taxon -> taxon.getTaxonName()
					.contains(filter.getName()));
		}
		if (StringUtils.isNotBlank(filter.getExternalKey())) {
			taxonStream = taxonStream.filter(
							taxon -> StringUtils.equals(taxon.getExternalKey(),
									filter.getExternalKey()));
		}
		if (!filter.getTaxonGroups().isEmpty()) {
			Set<String> groups = new HashSet<String>();
			// Groups are compared lower-cased on both sides; an entry with no group never matches.
			filter.getTaxonGroups().forEach(group -> groups.add(group.toString().toLowerCase()));

			taxonStream = taxonStream.filter(taxon -> groups.contains(StringUtils.lowerCase(taxon.getTaxonGroup())));
		}

		// Paging happens after filtering: startIndex 20 with count 10 returns filtered entries 21
		// to 30.
		taxonStream = taxonStream.skip(startIndex);
		if (count > 0) {
			taxonStream = taxonStream.limit(count);
		}
		return map2TaxonList(taxonStream.collect(Collectors.toList()));
	}

	@Override
	public void refreshTaxaCache() {
		if (useTaxonCache) {
			LOGGER.info("Start refreshing taxon cache");
			// The remote fetch runs outside the lock, so lookups continue during it; only the swap
			// and rebuild are locked.
			List<TaxaTaxonList> taxa = indiciaApi.findTaxaTaxonList(new Filter<TaxaTaxonListFields>().withFilter(TaxaTaxonListFields.taxon_list_id, taxonListId));
			synchronized (this) {
				taxonCache = taxa;
				fillTaxonMaps();
			}
			
			LOGGER.info("Refreshing of taxon cache finished");
		}
	}

	/**
	 * Removes in place through the iterator, so the list must be modifiable.
	 */
	private void removeSynonyms(List<Taxon> taxa) {
		for (Iterator<Taxon> taxonIt = taxa.iterator(); taxonIt.hasNext();) {
			Taxon taxon = taxonIt.next();
			if (!taxon.isPreferedTaxon()) {
				taxonIt.remove();
			}
		}
	}

	public void setIndiciaApi(IndiciaApi indiciaApi) {
		this.indiciaApi = indiciaApi;
	}

	public void setReportApi(ReportApi reportApi) {
		this.reportApi = reportApi;
	}

	public void setUseTaxonCache(boolean useTaxonCache) {
		this.useTaxonCache = useTaxonCache;
	}
}
