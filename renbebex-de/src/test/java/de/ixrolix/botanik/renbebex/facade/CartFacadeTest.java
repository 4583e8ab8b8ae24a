/*
 * Exercises the cart workflow through the facade bean against the test database. setUp saves three
 * persons, two free surveys and four samples, then a cart selecting all of survey A and taxon 4 of
 * survey B, so it collects a1, a2 and b1 but not b2. The tests then check cart search and counts,
 * clearing requests per data owner, export files, dumps and snapshots. They also check that
 * samples outside the cart, or of a denying owner, are refused with NOT_ALLOWED.
 */
package de.ixrolix.botanik.renbebex.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.error.RenbebexError;
import de.ixrolix.botanik.renbebex.error.RenbebexException;
import de.ixrolix.botanik.renbebex.export.tv2.OccurrenceListTurbovegExport;
import de.ixrolix.botanik.renbebex.types.Clearing;
import de.ixrolix.botanik.renbebex.types.ClearingHeader;
import de.ixrolix.botanik.renbebex.types.ClearingHeaderList;
import de.ixrolix.botanik.renbebex.types.DataOwnerShoppingCart.ClearingStatus;
import de.ixrolix.botanik.renbebex.types.DataShareOption;
import de.ixrolix.botanik.renbebex.types.Occurrence;
import de.ixrolix.botanik.renbebex.types.OccurrenceAttribute;
import de.ixrolix.botanik.renbebex.types.Person;
import de.ixrolix.botanik.renbebex.types.Position;
import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.SelectionCriterion;
import de.ixrolix.botanik.renbebex.types.ShoppingCart;
import de.ixrolix.botanik.renbebex.types.ShoppingCartHeader;
import de.ixrolix.botanik.renbebex.types.Survey;
import de.ixrolix.botanik.renbebex.types.SurveyDump;
import de.ixrolix.botanik.renbebex.types.SurveyHeader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.infinitenature.commons.pagination.impl.OffsetRequestImpl;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.torvovan.mtbhelper.MTB;
import org.torvovan.vaguedate.VagueDate;

/** Carts, clearings, exports and dumps through the facade: owner A's survey and owner B's survey. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:backendContext.xml")
public class CartFacadeTest {
	private static final DataShareOption NONE = DataShareOption.NONE;
	@Autowired
	@Qualifier("renbebexFacadeImpl")
	private RenbebexFacade facade;
	@Value("${export.dir}")
	private String exportDir;
	@Value("${export.shoppingCartName}")
	private String cartName;

	/**
	 * A random suffix on every title and name keeps each test's rows apart from rows left by other
	 * runs.
	 */
	private final String name = UUID.randomUUID().toString();
	private final RenbeBexContext context = new RenbeBexContext();
	private Person ownerA, ownerB, buyer;
	private Survey surveyA, surveyB;
	private Sample a1, a2, b1, b2;
	private ShoppingCart cart;

	@Before
	public void setUp() {
		ownerA = person("A");
		ownerB = person("B");
		buyer = person("Buyer");
		surveyA = facade.saveOrUpdate(new Survey(0, "A" + name, SurveyHeader.Availability.FREE, ownerA));
		surveyB = facade.saveOrUpdate(new Survey(0, "B" + name, SurveyHeader.Availability.FREE, ownerB));
		// Taxon ids per sample: a1 has 4 and 6, a2 has 6, b1 has 4, b2 has 12.
		a1 = sample(surveyA, 4, 6);
		a2 = sample(surveyA, 6);
		b1 = sample(surveyB, 4);
		b2 = sample(surveyB, 12);
		cart = new ShoppingCart();
		cart.setName("Cart " + name);
		cart.setOwner(buyer);
		cart.getCriteria().add(new SelectionCriterion(surveyA.getId(), null));
		cart = facade.save(cart, context);
		// The survey B criterion with 4 picks b1 (taxon 4) and leaves out b2 (taxon 12), as the
		// count of 3 in the tests shows.
		facade.addCriterion(cart, new SelectionCriterion(surveyB.getId(), 4));
		// Collecting fills the cart's samples: a1 and a2 from survey A plus b1, three in all.
		facade.collect(cart);
	}

	private Person person(String lastName) {
		return facade.saveOrUpdate(new Person(0, "Hans", lastName + name));
	}

	private Sample sample(Survey survey, int... taxonIds) {
		Sample sample = new Sample();
		sample.setSurvey(survey);
		sample.setRecorder(survey.getOwner());
		// The fixed day and sheet 1943 reappear in the tv2 row checked in
		// publishWritesTheExportFiles.
		sample.setDate(new VagueDate(LocalDate.of(2024, 5, 1), LocalDate.of(2024, 5, 1), VagueDate.Type.DAY));
		Position position = new Position();
		position.setType(Position.PositionType.MTB);
		position.setMtb(new MTB("1943"));
		sample.setPosition(position);
		for (int taxonId : taxonIds) {
			Occurrence occurrence = new Occurrence();
			occurrence.setTaxon(facade.loadTaxon(taxonId));
			occurrence.setAmount(Occurrence.Amount.ONE);
			sample.getOccurrences().add(occurrence);
		}
		// The same Sample object is returned, so the uuids read later are whatever the save left
		// on it.
		facade.saveOrUpdate(sample, context);
		return sample;
	}

	private static Set<UUID> uuids(Sample... samples) {
		return Arrays.stream(samples).map(Sample::getUuid).collect(Collectors.toSet());
	}

	@Test
	public void cartIsSavedCollectedFoundAndDeleted() {
		assertEquals(3, cart.getSampleCount());
		// Characters 3 to 19 of the random suffix match only this cart's name. No cart is
		// PUBLISHED yet.
		assertEquals(1, facade.countShoppingCarts(buyer, ShoppingCart.Status.NEW, name.substring(3, 20)));
		assertEquals(0, facade.countShoppingCarts(buyer, ShoppingCart.Status.PUBLISHED, null));
		assertEquals(cart.getUuid(), facade.findShoppingCartHeaders(buyer, ShoppingCart.Status.NEW).get(0).getUuid());
		// Both "CART" and "cart" concern the name "Cart …". The single match is at offset 0, so
		// offset 1 is empty.
		assertEquals(1, facade.findShoppingCartHeaders(buyer, null, "CART", new OffsetRequestImpl(0, 5)).size());
		assertEquals(0, facade.findShoppingCartHeaders(buyer, null, "cart", new OffsetRequestImpl(1, 5)).size());
		ShoppingCart loaded = facade.loadShoppingCart(cart.getUuid(), context, NONE);
		assertEquals(uuids(a1, a2, b1), new HashSet<>(uuids(loaded.getSamples().toArray(new Sample[0]))));
		assertEquals(2, loaded.getCriteria().size());
		ShoppingCartHeader byUuid = new ShoppingCartHeader();
		byUuid.setUuid(cart.getUuid());
		// A header holding only the uuid gets its sample count filled in, 3.
		facade.updateShoppingCartSampleCount(byUuid);
		assertEquals(3, byUuid.getSampleCount());
		loaded.setName("Renamed " + name);
		facade.save(loaded, context);
		assertEquals(1, facade.countShoppingCarts(buyer, null, "renamed"));
		// Renaming and saving keeps both criteria.
		assertEquals(2, facade.loadShoppingCart(cart.getUuid(), context, NONE).getCriteria().size());
		facade.delete(loaded, context);
		// After delete the buyer has no cart in any status.
		assertEquals(0, facade.countShoppingCarts(buyer, null, null));
	}

	@Test
	public void requestDataMakesOneClearingPerDataOwner() {
		// Requesting with false sets REQUESTED, leaves the samples empty and opens one clearing
		// per data owner: two, for A and B.
		ShoppingCart requested = facade.requestData(cart, context, false);
		assertEquals(ShoppingCart.Status.REQUESTED, requested.getStatus());
		assertTrue(requested.getSamples().isEmpty());
		assertEquals(2, facade.findClearingHeaders(cart.getId(), null).size());
		assertEquals(1, facade.countShoppingCartsByDataOwnerAndStatus(ClearingStatus.OPEN, ownerA.getId()));
		ClearingHeader headerA = facade.findClearingHeaders(cart.getId(), ownerA).get(0);
		// Clearing A's request hands out exactly A's collected samples, a1 and a2.
		Clearing clearingA = facade.updateClearing(facade.findClearingById(headerA.getId()),
				ClearingHeader.Status.CLEARED, context);
		assertEquals(ClearingHeader.Status.CLEARED, clearingA.getStatus());
		assertEquals(uuids(a1, a2), new HashSet<>(clearingA.getSampleUuids()));
		ClearingHeaderList listB = new ClearingHeaderList();
		listB.addAll(facade.findClearingHeaders(cart.getId(), ownerB));
		// Owner B's clearing is denied through the header list variant.
		facade.updateClearingHeaders(listB, ClearingHeader.Status.DENIED, context);
		assertEquals(ClearingHeader.Status.DENIED, facade.findClearingById(listB.get(0).getId()).getStatus());
		// A no longer has an open clearing once it is cleared.
		assertEquals(0, facade.countShoppingCartsByDataOwnerAndStatus(ClearingStatus.OPEN, ownerA.getId()));
		assertEquals(cart.getUuid(), facade.findShoppingCartsByDataOwnerAndStatus(ClearingStatus.CLEARED,
				ownerB.getId(), new OffsetRequestImpl(0, 5)).get(0).getUuid());
		// The true flag returns the three collected samples and opens no further clearings, so the
		// count stays 2.
		assertEquals(3, facade.requestData(cart, context, true).getSamples().size());
		assertEquals(2, facade.findClearingHeaders(cart.getId(), null).size());
	}

	@Test
	public void publishWritesTheExportFiles() throws Exception {
		// Publishing writes the export files under export.dir/<cart uuid>, which await polls for.
		facade.publish(cart, context);
		assertEquals(ShoppingCart.Status.PUBLISHED, facade.loadShoppingCart(cart.getUuid(), context, NONE).getStatus());
		File dir = new File(exportDir, cart.getUuid().toString());
		List<String> tv2 = await(new File(dir, cartName + ".tv2"));
		assertEquals(OccurrenceListTurbovegExport.HEADER, tv2.get(0));
		// The header plus one row per occurrence gives 5 lines: a1 has 2, a2 has 1 and b1 has 1.
		assertEquals(5, tv2.size());
		// a1's first row starts with its uuid, survey A's id, the date 2024-05-01 twice with DAY,
		// sheet 1943 and recorder Hans A<suffix>.
		assertTrue(tv2.get(1).startsWith(a1.getUuid() + ";" + surveyA.getId() + ";2024-05-01;2024-05-01;DAY;1943;;;0;Hans;A"
				+ name + ";"));
		assertTrue(tv2.get(4).startsWith(b1.getUuid() + ";") && tv2.get(4).contains(";4;Ranunculus acris;"));
		List<String> matrix = await(new File(dir, cartName + "_matrix.csv"));
		// The matrix has one column per collected sample (a1, a2, b1) and two rows per taxon. An
		// empty cell means the sample lacks that taxon, e.g. a2 for 4 and b1 for 6.
		assertEquals("TAXON_ID;TAXON_NAME;ATTRIBUTE;" + a1.getUuid() + ";" + a2.getUuid() + ";" + b1.getUuid(),
				matrix.get(0));
		assertEquals(Arrays.asList("4;Ranunculus acris;PRESENTS;1;;1", "4;Ranunculus acris;COVERAGE_MEAN;ONE;;ONE",
				"6;Ranunculus repens;PRESENTS;1;1;", "6;Ranunculus repens;COVERAGE_MEAN;ONE;ONE;"),
				matrix.subList(1, matrix.size()));
	}

	private static List<String> await(File file) throws Exception {
		// Waits up to 300 × 100 ms, about 30 s. If the file is still missing, readAllLines throws.
		for (int i = 0; i < 300 && !file.exists(); i++) {
			Thread.sleep(100);
		}
		return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
	}

	@Test
	public void dumpAndSnapshotHoldWhatWasStored() {
		// Survey A's dump with PRESENTS only has columns a1 and a2. Taxon 4 is only in a1, taxon 6
		// is in both.
		SurveyDump dump = facade.getDump(surveyA.getId(), OccurrenceAttribute.PRESENTS, context, NONE);
		assertEquals("TAXON_ID;TAXON_NAME;ATTRIBUTE;" + a1.getUuid() + ";" + a2.getUuid(), dump.getHeader());
		assertEquals("4;Ranunculus acris;PRESENTS;1;\n6;Ranunculus repens;PRESENTS;1;1\n", dump.getData());
		// The cart snapshot uses the tv2 export header and has four data rows, the same
		// occurrences as the tv2 file: b1 is in, b2 is not.
		SurveyDump snapshot = facade.getSnapshot(cart.getUuid(), context, NONE);
		assertEquals(OccurrenceListTurbovegExport.HEADER, snapshot.getHeader());
		assertEquals(4, snapshot.getData().split("\n").length);
		assertTrue(snapshot.getData().contains(b1.getUuid().toString()));
		assertFalse(snapshot.getData().contains(b2.getUuid().toString()));
	}

	@Test
	public void aDeniedDataOwnersSamplesAreNotHandedOut() {
		facade.requestData(cart, context, false);
		facade.updateClearing(facade.findClearingById(facade.findClearingHeaders(cart.getId(), ownerA).get(0).getId()),
				ClearingHeader.Status.CLEARED, context);
		ClearingHeaderList listB = new ClearingHeaderList();
		listB.addAll(facade.findClearingHeaders(cart.getId(), ownerB));
		facade.updateClearingHeaders(listB, ClearingHeader.Status.DENIED, context);
		// With A cleared and B denied, only A's three occurrence rows remain and b1 is gone.
		String data = facade.getSnapshot(cart.getUuid(), context, NONE).getData();
		assertEquals(3, data.split("\n").length);
		assertFalse(data.contains(b1.getUuid().toString()));
		try {
			// Loading the denied owner's sample through the cart must fail with NOT_ALLOWED.
			facade.loadSample(cart.getUuid(), b1.getUuid(), context, NONE);
			fail();
		} catch (RenbebexException e) {
			assertEquals(RenbebexError.NOT_ALLOWED, e.getError());
		}
	}

	@Test
	public void onlySamplesOfTheCartAreLoaded() {
		assertEquals(a1.getUuid(), facade.loadSample(cart.getUuid(), a1.getUuid(), context, NONE).getUuid());
		try {
			// b2 was never collected into the cart, so loading it through the cart is NOT_ALLOWED.
			facade.loadSample(cart.getUuid(), b2.getUuid(), context, NONE);
			fail();
		} catch (RenbebexException e) {
			assertEquals(RenbebexError.NOT_ALLOWED, e.getError());
		}
	}
}
