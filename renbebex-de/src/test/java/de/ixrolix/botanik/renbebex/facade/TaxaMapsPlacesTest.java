/*
 * Integration tests that run against the Spring back end and check taxon search, lookup and
 * hierarchy, taxa derived from saved samples, species lists, map sets and map URLs, location codes
 * and the taxa cache, all through the injected facade. The helpers create a recorder, a survey and
 * samples named by a fresh UUID, so repeated runs add distinct records, and context limits later
 * queries to one survey. The expected names, ids and counts rest on the seeded taxa. Some tests
 * write taxon rows with JdbcTemplate, past the facade, and refreshTaxaCache shows that such a row
 * stays invisible to countTaxa until the model's cache is refreshed.
 */
package de.ixrolix.botanik.renbebex.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.error.RenbebexError;
import de.ixrolix.botanik.renbebex.error.RenbebexException;
import de.ixrolix.botanik.renbebex.model.TaxonModel;
import de.ixrolix.botanik.renbebex.model.TaxonModelImpl;
import de.ixrolix.botanik.renbebex.types.Occurrence;
import de.ixrolix.botanik.renbebex.types.Person;
import de.ixrolix.botanik.renbebex.types.Position;
import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.SpeciesListEntry;
import de.ixrolix.botanik.renbebex.types.Survey;
import de.ixrolix.botanik.renbebex.types.SurveyHeader;
import de.ixrolix.botanik.renbebex.types.TaxaFilter;
import de.ixrolix.botanik.renbebex.types.Taxon;
import de.ixrolix.botanik.renbebex.types.distmap.DistributionMapURL;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.jalvoNix.reports.ReportApi;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.torvovan.mtbhelper.MTB;
import org.torvovan.position.PositionFactory;
import org.torvovan.vaguedate.VagueDate;

/** Taxa (seed file taxa.sql), distribution maps and places, through the facade bean. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:backendContext.xml")
public class TaxaMapsPlacesTest {
	/**
	 * The qualifier picks the bean named renbebexFacadeImpl; tv3FileLoads in the upload tests
	 * casts this same bean to RenbebexFacadeDispatcher.
	 */
	@Autowired
	@Qualifier("renbebexFacadeImpl")
	private RenbebexFacade facade;
	@Autowired
	private PositionFactory positionFactory;
	@Autowired
	private TaxonModel taxonModel;
	/**
	 * Writes taxon rows straight into the database, bypassing the facade and its taxa cache.
	 */
	@Autowired
	private JdbcTemplate jdbcTemplate;
	/**
	 * Needed only to build the TaxonModelImpl subclass in parentsAndTaxaOutsideTheMainList.
	 */
	@Autowired
	private ReportApi reportApi;

	/**
	 * Sorts the names alphabetically so assertions don't depend on the order the facade returns;
	 * the trunk check avoids this helper because its order matters.
	 */
	private static List<String> names(Collection<Taxon> taxa) {
		return taxa.stream().map(Taxon::getName).sorted().collect(Collectors.toList());
	}

	/**
	 * The UUID name keeps recorder and survey distinct across runs; the recorder goes into the
	 * Survey constructor and is read back with getOwner in the used-taxa test.
	 */
	private Survey surveyWithSample(String mtb, LocalDate date, int... taxonIds) {
		String name = UUID.randomUUID().toString();
		Person recorder = facade.saveOrUpdate(new Person(0, "Erika", name));
		Survey survey = facade.saveOrUpdate(new Survey(0, name, SurveyHeader.Availability.FREE, recorder));
		sample(survey, recorder, mtb, date, taxonIds);
		return survey;
	}

	/**
	 * Each id is loaded through the facade so the occurrence holds a full Taxon; the date starts
	 * and ends on the same day, the position is built from the MTB code, and the save uses a
	 * context that names no user.
	 */
	private void sample(Survey survey, Person recorder, String mtb, LocalDate date, int... taxonIds) {
		Sample sample = new Sample();
		sample.setSurvey(survey);
		sample.setRecorder(recorder);
		sample.setDate(new VagueDate(date, date, VagueDate.Type.DAY));
		sample.setPosition(positionFactory.createFromMTB(mtb));
		for (int id : taxonIds) {
			Occurrence occurrence = new Occurrence();
			occurrence.setTaxon(facade.loadTaxon(id));
			sample.getOccurrences().add(occurrence);
		}
		facade.saveOrUpdate(sample, new RenbeBexContext());
	}

	/**
	 * Set.of yields an immutable set, so any code that adds to this context's survey ids throws
	 * UnsupportedOperationException.
	 */
	private static RenbeBexContext context(Survey survey) {
		RenbeBexContext context = new RenbeBexContext();
		context.setSurveyIds(Set.of(survey.getId()));
		return context;
	}

	@Test
	public void findAndCountTaxaByNamePart() {
		// The name part matches both the species and its subspecies, hence two results.
		TaxaFilter filter = new TaxaFilter("Ranunculus acris");
		assertEquals(Arrays.asList("Ranunculus acris", "Ranunculus acris subsp. friesianus"),
				names(facade.findTaxa(filter, 0, 0)));
		assertEquals(2, facade.countTaxa(filter));
		// Seven names contain "Ranunculus"; with 2, 2 the result holds two of them, acer and
		// repens after sorting, while 0, 0 returns every match.
		assertEquals(7, facade.countTaxa(new TaxaFilter("Ranunculus")));
		assertEquals(Arrays.asList("Ranunculus acer", "Ranunculus repens"),
				names(facade.findTaxa(new TaxaFilter("Ranunculus"), 2, 2)));
		// An empty name part with only the BRYOPHYTA group filters by group alone.
		filter = new TaxaFilter();
		filter.getTaxonGroups().add(Taxon.Group.BRYOPHYTA);
		assertEquals(Arrays.asList("Polytrichum commune"), names(facade.findTaxa(filter, 0, 0)));
	}

	@Test
	public void loadTaxa() {
		assertEquals("Ranunculus acris", facade.loadTaxon(4).getName());
		assertEquals("Ranunculus illyricus", facade.loadTaxon(1001).getName());
		// An unknown id yields null rather than an exception.
		assertNull(facade.loadTaxon(424242));
		// Taxon 5 is a non-preferred synonym; its meaning id leads loadPreferredTaxon to taxon 4,
		// so both share one meaning.
		Taxon synonym = facade.loadByExternalKey("RANU-ACE", 1);
		assertEquals(5, synonym.getId());
		assertFalse(synonym.isPreferedTaxon());
		assertEquals(Taxon.Group.SPERMATOPHYTA, synonym.getGroup());
		assertEquals(4, facade.loadPreferredTaxon(synonym.getTaxonMeaningId()).getId());
		// Taxon 14 has no group, so getGroup is null rather than a default.
		assertNull(facade.loadTaxon(14).getGroup());
	}

	@Test
	public void synonymsChildrenAndTrunk() {
		// The preferred name and its synonym both come back for 103, compared after sorting.
		assertEquals(Arrays.asList("Ranunculus acer", "Ranunculus acris"), names(facade.findSynonyms(103)));
		// The two flags give four views of the children of 102: 5 and 3 with the first flag set, 7
		// and 4 without it; setting the second flag raises 3 to 5 and 4 to 7.
		assertEquals(5, facade.findTaxonChildren(102, true, true).size());
		assertEquals(Arrays.asList("Ranunculus acris", "Ranunculus ficaria", "Ranunculus repens"),
				names(facade.findTaxonChildren(102, true, false)));
		assertEquals(7, facade.findTaxonChildren(102, false, true).size());
		assertEquals(4, facade.findTaxonChildren(102, false, false).size());
		// The trunk runs from the taxon up to the top group, so it is compared in the order
		// returned.
		assertEquals(Arrays.asList("Ranunculus acris subsp. friesianus", "Ranunculus acris", "Ranunculus",
				"Ranunculaceae", "Spermatophyta"),
				facade.findTaxonTrunk(105).stream().map(Taxon::getName).collect(Collectors.toList()));
	}

	@Test
	public void parentsAndTaxaOutsideTheMainList() {
		// An anonymous subclass built with a null first argument calls findParentTaxa directly;
		// the five names found for taxon 7 are compared sorted.
		List<Taxon> parents = new TaxonModelImpl(null, reportApi) {
			List<Taxon> parents() {
				return findParentTaxa(Arrays.asList(facade.loadTaxon(7)));
			}
		}.parents();
		assertEquals(Arrays.asList("Ranunculaceae", "Ranunculus", "Ranunculus acris",
				"Ranunculus acris subsp. friesianus", "Spermatophyta"), names(parents));
		// Two rows in taxon list 4 form a chain: meaning 1100 points to 1110, and 1110 points to
		// 130. The facade neither lists them under 130 nor extends the trunk of 1100 past two
		// entries.
		jdbcTemplate.update("INSERT INTO taxon (id, taxon_list_id, taxon_meaning_id, name, preferred, taxon_group, "
				+ "parent_meaning_id) VALUES (1101, 4, 1100, 'Chara minor', TRUE, 'Rest', 1110), "
				+ "(1111, 4, 1110, 'Chara sect.', TRUE, 'Rest', 130)");
		assertTrue(facade.findTaxonChildren(130, true, true).isEmpty());
		assertEquals(2, facade.findTaxonTrunk(1100).size());
	}

	@Test
	public void usedTaxaSpeciesListAndAvailableMaps() {
		// Two samples at MTB 3542: one on 2020-05-01 with taxa 6 and 8, one dated tomorrow with
		// taxon 12; all three count as used.
		Survey survey = surveyWithSample("3542", LocalDate.of(2020, 5, 1), 6, 8);
		sample(survey, survey.getOwner(), "3542", LocalDate.now().plusDays(1), 12);
		RenbeBexContext context = context(survey);
		// findUsedTaxa keeps the recorded name Ranunculus friesianus, while findUsedPrefferedTaxa
		// puts its preferred name Ranunculus acris subsp. friesianus in its place.
		assertEquals(Arrays.asList("Equisetum arvense", "Ranunculus friesianus", "Ranunculus repens"),
				names(facade.findUsedTaxa(context)));
		assertEquals(Arrays.asList("Equisetum arvense", "Ranunculus acris subsp. friesianus", "Ranunculus repens"),
				names(facade.findUsedPrefferedTaxa(context)));
		// Only two used taxa have maps, so Equisetum arvense is missing; the survey ids argument
		// is null and the survey comes from the context.
		assertEquals(Arrays.asList("Ranunculus acris subsp. friesianus", "Ranunculus repens"),
				names(facade.findAvailableMaps(null, context)));

		Position mtb = positionFactory.createFromMTB("3542");
		// Taxon 6 last occurs on 2020-05-01 because the future-dated sample records only taxon 12.
		SpeciesListEntry repens = facade.getSpeciesList(mtb).stream().filter(e -> e.getTaxon().getId() == 6)
				.findFirst().get();
		assertEquals(LocalDate.of(2020, 5, 1), repens.getLastOccurrenceDate());
		assertTrue(repens.isCompleteIn());
		assertTrue(names(facade.getSpeciesList(mtb).stream().map(SpeciesListEntry::getTaxon)
				.collect(Collectors.toList())).containsAll(names(facade.findUsedTaxa(context))));
		// A point at the centre of the same MTB also finds taxon 6, but not as complete, unlike
		// the query for the whole MTB.
		Position point = new Position();
		point.setType(Position.PositionType.POINT);
		point.setWkt(new MTB("3542").getCenterWkt());
		point.setWktEpsg(MTB.getEpsgNumber());
		assertFalse(facade.getSpeciesList(point).stream().filter(e -> e.getTaxon().getId() == 6).findFirst().get()
				.isCompleteIn());
	}

	@Test
	public void mapSetsAndMapURLs() {
		assertEquals(2, facade.getMapSets().size());
		assertEquals("mtb", facade.getMapSet("mtb").getCode());
		assertNull(facade.getMapSet("none"));
		List<DistributionMapURL> urls = facade.findDistributionMapURLs("mtb", "Ranunculus acer", 0, null);
		assertEquals(1, urls.size());
		assertEquals(4, urls.get(0).getTaxon().getId());
		assertEquals("http://localhost:8080/maps/mtb/103.png?name=Ranunculus+acris", urls.get(0).getUrl());
		assertEquals(5, facade.findDistributionMapURLs("mtbq", "Ranunculus", 0, null).size());
		assertEquals(2, facade.findDistributionMapURLs("mtbq", "Ranunculus", 2, null).size());
		try {
			facade.findDistributionMapURLs("none", "Ranunculus", 0, null);
			throw new AssertionError("unknown map set accepted");
		} catch (RenbebexException e) {
			assertEquals(RenbebexError.NOT_FOUND, e.getError());
		}
	}

	@Test
	public void locationCodesAndPositions() {
		// Saving a sample makes its MTB code appear among the location codes.
		surveyWithSample("2628", LocalDate.of(2019, 7, 3), 13);
		assertTrue(facade.getLocationCodes().contains("2628"));
		// Index 1 holds 1943 as requested, and index 0 is an MTB position whose WKT equals the MTB
		// geometry of 2628.
		List<Position> positions = facade.findPositions(Arrays.asList("2628", "1943"));
		assertEquals("1943", positions.get(1).getMtb().getMtb());
		assertEquals(Position.PositionType.MTB, positions.get(0).getType());
		assertEquals(new MTB("2628").getWkt(), positions.get(0).getWkt());
	}

	@Test
	public void refreshTaxaCache() {
		// The random id falls between 500000 and 599999 and the name carries a UUID, so repeated
		// runs insert fresh rows.
		String name = "Refreshtaxon " + UUID.randomUUID();
		int id = 500000 + (int) (Math.random() * 100000);
		jdbcTemplate.update("INSERT INTO taxon (id, taxon_list_id, taxon_meaning_id, name, preferred, taxon_group) "
				+ "VALUES (?, 1, ?, ?, TRUE, NULL)", id, id, name);
		// The row is already in the database, yet the facade counts 0 until the model's cache is
		// refreshed.
		assertEquals(0, facade.countTaxa(new TaxaFilter(name)));
		taxonModel.refreshTaxaCache();
		assertEquals(name, facade.loadTaxon(id).getName());
		// The row's group is NULL, so a SPERMATOPHYTA filter leaves it out.
		TaxaFilter plants = new TaxaFilter(name);
		plants.getTaxonGroups().add(Taxon.Group.SPERMATOPHYTA);
		assertEquals(0, facade.countTaxa(plants));
	}
}
