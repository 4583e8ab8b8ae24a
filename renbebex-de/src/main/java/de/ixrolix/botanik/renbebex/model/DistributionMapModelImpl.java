/*
 * Keeps the map sets read from a text file in a map keyed by code. It builds distribution map URLs
 * by filling a set's URL pattern for each taxon found. The taxon model supplies the taxa, the
 * preferred taxon of each meaning, the available maps and the species lists. setMapSetsFile must
 * run before any lookup by code can succeed.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.error.RenbebexError;
import de.ixrolix.botanik.renbebex.error.RenbebexException;
import de.ixrolix.botanik.renbebex.types.Position;
import de.ixrolix.botanik.renbebex.types.SpeciesListEntry;
import de.ixrolix.botanik.renbebex.types.TaxaFilter;
import de.ixrolix.botanik.renbebex.types.Taxon;
import de.ixrolix.botanik.renbebex.types.distmap.DistributionMapURL;
import de.ixrolix.botanik.renbebex.types.distmap.MapSet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;

/** Map sets from a `code;title;URL pattern` file; maps of the taxa from the taxon model. */
public class DistributionMapModelImpl implements DistributionMapModel {
	@Autowired
	private TaxonModel taxonModel;

	/**
	 * The LinkedHashMap keeps the file order for getMapSets; a repeated code replaces the earlier
	 * set but keeps its place.
	 */
	private final Map<String, MapSet> mapSets = new LinkedHashMap<>();

	public void setMapSetsFile(Resource file) throws IOException {
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(file.getInputStream(), StandardCharsets.UTF_8))) {
			reader.lines().filter(line -> !line.isBlank() && !line.startsWith("#")).map(line -> line.split(";", 3))
					.forEach(f -> mapSets.put(f[0].trim(), new MapSet(f[0].trim(), f[1].trim(), f[2].trim())));
		}
	}

	/** Null survey ids stand for the surveys of the context. */
	@Override
	public List<Taxon> findAvailableMaps(Set<Integer> surveyIds, RenbeBexContext context) {
		// A null context with null survey ids passes an empty set.
		return taxonModel.findAvailableMaps(surveyIds != null ? surveyIds
				: context != null ? context.getSurveyIds() : Set.of());
	}

	@Override
	public List<MapSet> getMapSets() {
		// A new list each call, so callers cannot change the stored sets through it.
		return new ArrayList<>(mapSets.values());
	}

	@Override
	public MapSet getMapSet(String code) {
		return mapSets.get(code);
	}

	/** One map per taxon meaning whose names contain the name part, at most maxResults (0: all). */
	@Override
	public List<DistributionMapURL> findDistributionMapURLs(String mapset, String taxon, int maxResults,
			RenbeBexContext context) {
		// An unknown code throws NOT_FOUND before any taxa are searched.
		MapSet mapSet = getMapSet(mapset);
		if (mapSet == null) {
			throw new RenbebexException(RenbebexError.NOT_FOUND, "no map set " + mapset);
		}
		Map<Integer, Taxon> byMeaning = new LinkedHashMap<>();
		for (Taxon found : taxonModel.findTaxa(new TaxaFilter(taxon), 0, 0)) {
			// The limit counts distinct meanings. For example, with maxResults 2, the loop stops
			// at the first taxon found after two meanings have been collected.
			if (maxResults > 0 && byMeaning.size() >= maxResults) {
				break;
			}
			// Only the first taxon of each meaning is used. It is replaced by the meaning's
			// preferred taxon when the taxon model returns one.
			byMeaning.computeIfAbsent(found.getTaxonMeaningId(), meaningId -> {
				Taxon preferred = taxonModel.loadPreferredTaxon(meaningId);
				return preferred != null ? preferred : found;
			});
		}
		List<DistributionMapURL> urls = new ArrayList<>();
		for (Taxon mapped : byMeaning.values()) {
			// The name is form-encoded in UTF-8, so "Bellis perennis" becomes "Bellis+perennis".
			// Placeholders absent from the pattern are left untouched.
			urls.add(new DistributionMapURL(mapped, mapSet.getUrlPattern()
					.replace("{meaningId}", String.valueOf(mapped.getTaxonMeaningId()))
					.replace("{taxonId}", String.valueOf(mapped.getId()))
					.replace("{name}", URLEncoder.encode(mapped.getName(), StandardCharsets.UTF_8))));
		}
		return urls;
	}

	@Override
	public List<SpeciesListEntry> getSpeciesList(Position position) {
		return taxonModel.getSpeciesList(position);
	}
}
