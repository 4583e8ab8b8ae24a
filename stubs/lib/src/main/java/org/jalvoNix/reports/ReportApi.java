// Stand-in for the jalvoNix client of the remote warehouse's reports: only the members this project
// calls. It computes each report from the project's own database (taxon, occurrence, sample).
package org.jalvoNix.reports;

import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.jalvoNix.IndiciaApi;
import org.jalvoNix.reports.types.SpeciesListEntry;
import org.jalvoNix.transform.CoordinateTransformerFactory;
import org.jalvoNix.types.TaxaTaxonList;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.torvovan.mtbhelper.MTB;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;

public class ReportApi {
	private static final String USED = " FROM occurrence o JOIN sample s ON s.id = o.sample_id "
			+ "JOIN taxon t ON t.id = o.taxon_id WHERE s.survey_id IN (:surveys)";

	private final NamedParameterJdbcTemplate named;
	private final JdbcTemplate jdbcTemplate;
	private final IndiciaApi indiciaApi;

	public ReportApi(DataSource dataSource) {
		this.named = new NamedParameterJdbcTemplate(dataSource);
		this.jdbcTemplate = named.getJdbcTemplate();
		this.indiciaApi = new IndiciaApi(dataSource);
	}

	/** @return the preferred name of the parent meaning, null at the root */
	public TaxaTaxonList getParentMeaningId(int meaningId) {
		List<Integer> ids = jdbcTemplate.queryForList("SELECT p.id FROM taxon t JOIN taxon p ON p.preferred "
				+ "AND p.taxon_list_id = t.taxon_list_id AND p.taxon_meaning_id = t.parent_meaning_id "
				+ "WHERE t.taxon_meaning_id = ? ORDER BY t.preferred DESC, t.taxon_list_id, t.id", Integer.class,
				meaningId);
		return ids.isEmpty() ? null : indiciaApi.getTaxaTaxonList(ids.get(0));
	}

	public Set<Integer> findChildTaxaMeaningIds(int meaningId) {
		return new LinkedHashSet<>(jdbcTemplate.queryForList("SELECT DISTINCT taxon_meaning_id FROM taxon "
				+ "WHERE parent_meaning_id = ? AND taxon_meaning_id <> ?", Integer.class, meaningId, meaningId));
	}

	/** All descendants, children first. */
	public Set<Integer> getChildTaxaMeaningIds(int meaningId) {
		Set<Integer> all = new LinkedHashSet<>();
		Deque<Integer> open = new ArrayDeque<>(List.of(meaningId));
		while (!open.isEmpty()) {
			for (Integer child : findChildTaxaMeaningIds(open.poll())) {
				if (child != meaningId && all.add(child)) {
					open.add(child);
				}
			}
		}
		return all;
	}

	public Set<Integer> findUsedManingIds(Set<Integer> surveyIds) {
		return used("t.taxon_meaning_id", surveyIds);
	}

	public Set<Integer> findUsedTaxaTaxonLists(Set<Integer> surveyIds) {
		return used("t.id", surveyIds);
	}

	private Set<Integer> used(String column, Set<Integer> surveyIds) {
		return surveyIds.isEmpty() ? new LinkedHashSet<>()
				: new LinkedHashSet<>(named.queryForList("SELECT DISTINCT " + column + USED,
						Map.of("surveys", surveyIds), Integer.class));
	}

	/** The preferred names of the taxa recorded in the surveys up to the date. */
	public List<TaxaTaxonList> findAvailableMaps(LocalDate date, Set<Integer> surveyIds) {
		if (surveyIds.isEmpty()) {
			return new ArrayList<>();
		}
		List<Integer> ids = named.queryForList("SELECT DISTINCT p.id" + USED.replace(" WHERE",
				" JOIN taxon p ON p.preferred AND p.taxon_list_id = t.taxon_list_id "
						+ "AND p.taxon_meaning_id = t.taxon_meaning_id WHERE")
				+ " AND s.date_start <= :date", Map.of("surveys", surveyIds, "date", date), Integer.class);
		return ids.stream().map(indiciaApi::getTaxaTaxonList).collect(Collectors.toList());
	}

	public List<SpeciesListEntry> getSpeciesList(MTB mtb) {
		return getSpeciesList(mtb.getWkt(), MTB.getEpsgNumber());
	}

	/**
	 * One entry per taxon recorded in a sample whose area overlaps the geometry's inside: the latest
	 * sample start date, complete when one of those samples lies wholly inside the geometry. Samples on
	 * an MTB count with the sheet's area.
	 */
	public List<SpeciesListEntry> getSpeciesList(String wkt, int epsg) {
		Geometry area = read(wkt);
		Map<Integer, LocalDate> lastDates = new LinkedHashMap<>();
		Set<Integer> complete = new LinkedHashSet<>();
		jdbcTemplate.query("SELECT o.taxon_id, s.date_start, s.position_type, s.mtb, s.wkt, s.wkt_epsg FROM occurrence o "
				+ "JOIN sample s ON s.id = o.sample_id JOIN taxon t ON t.id = o.taxon_id ORDER BY o.taxon_id", rs -> {
					boolean onMtb = rs.getString(4) != null && ("MTB".equals(rs.getString(3)) || rs.getString(5) == null);
					if (!onMtb && rs.getString(5) == null) {
						return;
					}
					int sampleEpsg = onMtb ? MTB.getEpsgNumber() : rs.getInt(6);
					Geometry geometry = read(transform(onMtb ? new MTB(rs.getString(4)).getWkt() : rs.getString(5),
							sampleEpsg == 0 ? epsg : sampleEpsg, epsg));
					if (area.relate(geometry, "T********")) {
						LocalDate date = rs.getDate(2) == null ? null : rs.getDate(2).toLocalDate();
						lastDates.merge(rs.getInt(1), date, (a, b) -> a == null || b != null && b.isAfter(a) ? b : a);
						if (area.covers(geometry)) {
							complete.add(rs.getInt(1));
						}
					}
				});
		List<SpeciesListEntry> entries = new ArrayList<>();
		lastDates.forEach((id, date) -> entries
				.add(new SpeciesListEntry(indiciaApi.getTaxaTaxonList(id), date, complete.contains(id))));
		return entries;
	}

	private static String transform(String wkt, int fromEpsg, int toEpsg) {
		try {
			return new CoordinateTransformerFactory().getCoordinateTransformer(fromEpsg, toEpsg).convert(wkt);
		} catch (org.opengis.referencing.FactoryException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	private static Geometry read(String wkt) {
		try {
			return new WKTReader().read(wkt);
		} catch (ParseException e) {
			throw new IllegalArgumentException("not WKT: " + wkt, e);
		}
	}
}
