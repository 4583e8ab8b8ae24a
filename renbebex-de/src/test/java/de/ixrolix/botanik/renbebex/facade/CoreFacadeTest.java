/*
 * Checks core facade calls against the test database through the facade bean: persons by name, id
 * and e-mail, and surveys with a parent and child. It also covers blocked taxa per survey, samples
 * with their occurrences, paging and deletion. A FacadePerformance logger must get one timed
 * message per facade call. Each instance uses a random suffix in names, titles and e-mails, so
 * searches find only its own rows.
 */
package de.ixrolix.botanik.renbebex.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.model.SampleModel;
import de.ixrolix.botanik.renbebex.types.DataShareOption;
import de.ixrolix.botanik.renbebex.types.Occurrence;
import de.ixrolix.botanik.renbebex.types.OccurrenceFilter;
import de.ixrolix.botanik.renbebex.types.Person;
import de.ixrolix.botanik.renbebex.types.Position;
import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.Survey;
import de.ixrolix.botanik.renbebex.types.SurveyHeader;
import de.ixrolix.botanik.renbebex.types.TaxaFilter;
import de.ixrolix.botanik.renbebex.types.Taxon;
import de.ixrolix.botanik.renbebex.types.UserGroup;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.infinitenature.commons.pagination.Page;
import org.infinitenature.commons.pagination.SortOrder;
import org.infinitenature.commons.pagination.impl.OffsetRequestImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.torvovan.aspect.performance.FacadePerformance;
import org.torvovan.mtbhelper.MTB;
import org.torvovan.vaguedate.VagueDate;

/** Persons, surveys, samples, occurrences and the timing of facade calls, through the facade bean. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:backendContext.xml")
public class CoreFacadeTest {
	@Autowired
	@Qualifier("renbebexFacadeImpl")
	private RenbebexFacade facade;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	private final String name = UUID.randomUUID().toString();

	private Person person(String lastName) {
		Person person = new Person(0, "Erika", lastName + name);
		// The e-mail is built from the same suffix, so loadByEmail finds exactly this person.
		person.setEmail(lastName + name + "@test.xx");
		return facade.saveOrUpdate(person);
	}

	private Survey survey(String title, Person owner, int parentId) {
		Survey survey = new Survey(0, title + name, SurveyHeader.Availability.FREE, owner);
		// Called with 0 for the parent survey and with the parent's id for the child.
		survey.setParentId(parentId);
		return facade.saveOrUpdate(survey);
	}

	private Sample sample(Survey survey, Person recorder, LocalDate date, Taxon... taxa) {
		Sample sample = new Sample();
		sample.setSurvey(survey);
		sample.setRecorder(recorder);
		sample.setDate(new VagueDate(date, date, VagueDate.Type.DAY));
		Position position = new Position();
		position.setType(Position.PositionType.MTB);
		position.setMtb(new MTB("1943"));
		sample.setPosition(position);
		for (Taxon taxon : taxa) {
			Occurrence occurrence = new Occurrence();
			occurrence.setTaxon(taxon);
			occurrence.setDeterminer(recorder);
			occurrence.setAmount(Occurrence.Amount.ONE);
			sample.getOccurrences().add(occurrence);
		}
		facade.saveOrUpdate(sample, new RenbeBexContext());
		return sample;
	}

	@Test
	public void persons() {
		Person one = person("Muster");
		person("Other");
		assertTrue(one.getId() != 0);
		// Exact first and last name, with the other filters null, match only the first person, not
		// the "Other" one.
		assertEquals(Collections.singletonList(one), facade.findPerson("Erika", "Muster" + name, null, null));
		assertEquals("Muster" + name, facade.loadPerson(one.getId()).getLastName());
		assertEquals(one, facade.loadByEmail("Muster" + name + "@test.xx"));
		assertTrue(facade.findAllPersons().contains(one) && facade.findAllActivePersons().contains(one));
		facade.delete(one);
		// After delete, loadPerson returns null rather than throwing.
		assertNull(facade.loadPerson(one.getId()));
	}

	@Test
	public void surveys() {
		Person owner = person("Owner");
		Survey parent = survey("Parent", owner, 0);
		Survey child = survey("Child", owner, parent.getId());
		assertEquals("Child" + name, facade.loadSurvey(child.getId(), DataShareOption.NONE).getTitle());
		// The parent lists the child as its only child. The parent ids of the child include the
		// child itself and its parent.
		assertEquals(Collections.singletonList(child.getId()), facade.findChildSurveyIds(parent.getId()));
		assertEquals(new HashSet<>(Arrays.asList(parent.getId(), child.getId())),
				facade.findParentSurveyIds(Collections.singleton(child.getId())));
		// The search text is lower case while the title is "Child…", yet it counts 1.
		assertEquals(1, facade.countSurveyHeaders(parent.getId(), "child" + name));
		assertEquals(2, facade.findSurveyHeaders(0, 0, name, new OffsetRequestImpl(0, 10), DataShareOption.NONE).size());
		assertEquals(child.getId(), facade.getSurveyByNameAndOwner("Child" + name, owner, null).getId());
		RenbeBexContext context = new RenbeBexContext();
		// Restricting the context to the parent survey makes findAllSurveyHeaders return one
		// header.
		context.setSurveyIds(Collections.singleton(parent.getId()));
		assertEquals(1, facade.findAllSurveyHeaders(context).size());
		// A publication row is written straight by JDBC and then comes back attached to the parent
		// survey.
		jdbcTemplate.update("INSERT INTO publication (survey_id, title) VALUES (?, ?)", parent.getId(), name);
		Survey withPublication = facade.findSurveyHeadersAndPublications(context, 0).stream()
				.filter(survey -> survey.getId() == parent.getId()).findFirst().get();
		assertEquals(name, withPublication.getPublications().get(0).getTitle());
		facade.delete(child, context);
		assertNull(facade.loadSurveyHeader(child.getId(), DataShareOption.NONE));
	}

	@Test
	public void blockedTaxaUnlessAdmin() {
		RenbeBexContext context = new RenbeBexContext();
		// Survey 999001 is not created here, so the blocked ids 4 and 12 come from data already in
		// the test database.
		Set<Integer> surveys = Collections.singleton(999001);
		assertEquals(new HashSet<>(Arrays.asList(4, 12)), facade.calculateBlockedTaxonMeaningIds(surveys, context));
		// The group "<survey id>_admin" lifts the block for that survey, leaving no blocked taxa.
		context.getUserGroups().add(new UserGroup("999001_admin"));
		assertTrue(facade.calculateBlockedTaxonMeaningIds(surveys, context).isEmpty());
	}

	@Test
	public void samplesAndOccurrences() {
		// The first two taxa of an unfiltered search give the first sample its two occurrences.
		List<Taxon> taxa = facade.findTaxa(new TaxaFilter(), 0, 2);
		Person recorder = person("Recorder");
		Survey survey = survey("Samples", recorder, 0);
		Sample first = sample(survey, recorder, LocalDate.of(2020, 5, 1), taxa.get(0), taxa.get(1));
		Sample second = sample(survey, recorder, LocalDate.of(2021, 6, 2));

		Sample loaded = facade.loadSample(first.getUuid(), null, DataShareOption.NONE);
		assertEquals(first.getId(), loaded.getId());
		assertEquals("1943", loaded.getPosition().getMtb().getMtb());
		assertEquals(2, loaded.getOccurrences().size());
		assertEquals(recorder, loaded.getRecorder());
		// By date descending, the 2021 sample precedes the 2020 one. Ascending with offset 1 and
		// size 1 leaves only the 2021 sample.
		assertEquals(Arrays.asList(second.getId(), first.getId()), ids(facade.findSamples(survey.getId(), 0, 5,
				SampleModel.SortField.DATE, SortOrder.DESC, null, DataShareOption.NONE)));
		assertEquals(Collections.singletonList(second.getId()), ids(facade.findSamples(survey.getId(), 1, 1,
				SampleModel.SortField.DATE, SortOrder.ASC, null, DataShareOption.NONE)));
		assertEquals(new HashSet<>(Arrays.asList(first.getUuid(), second.getUuid())),
				facade.findSampleUUIDsBySurveyId(survey.getId()));
		assertTrue(facade.hasSamples(survey) && facade.isSampleExisting(first.getUuid(), survey));
		// A random UUID matches no stored sample.
		assertFalse(facade.isSampleExisting(UUID.randomUUID()));
		assertTrue(facade.sampleSurveyBelongsToPerson(first.getUuid(), recorder));
		assertEquals(first.getId(), facade.loadSampleId(first.getUuid(), null));
		assertNull(facade.getSampleAttribute(first.getId(), 1));
		// The preview of the survey holds two occurrences, those of the first sample, because the
		// second has none.
		assertEquals(2, facade.getPreviewSample(survey.getId(), new RenbeBexContext()).getOccurrences().size());

		OccurrenceFilter filter = new OccurrenceFilter();
		filter.setSampleId(new int[] { first.getId(), second.getId() });
		// Both occurrences belong to the first sample; the second adds none.
		assertEquals(2, facade.countOccurrences(filter));
		// Offset 1 with page size 5 leaves one of the two occurrences, while the total still
		// counts 2.
		Page<Occurrence> page = facade.getOccurrencePage(filter, new OffsetRequestImpl(1, 5), null, DataShareOption.NONE);
		assertEquals(Long.valueOf(2), page.getTotalElements());
		assertEquals(1, page.getContent().size());
		// The NoCount variant skips the total, which stays null.
		assertNull(facade.getOccurrencePageNoCount(filter, new OffsetRequestImpl(0, 5), null, DataShareOption.NONE)
				.getTotalElements());
		facade.delete(loaded.getOccurrences().get(0));
		// Deleting one of the first sample's occurrences lowers the count to 1.
		assertEquals(1, facade.countOccurrences(filter));
		facade.delete(first);
		assertFalse(facade.isSampleExisting(first.getUuid()));
	}

	private static List<Integer> ids(List<Sample> samples) {
		return Arrays.asList(samples.stream().map(Sample::getId).toArray(Integer[]::new));
	}

	@Test
	public void everyWovenCallIsTimed() {
		StringBuilder log = new StringBuilder();
		// The appender on the FacadePerformance logger collects each rendered message, one per
		// line.
		Logger logger = Logger.getLogger(FacadePerformance.class);
		AppenderSkeleton appender = new AppenderSkeleton() {
			@Override
			protected void append(LoggingEvent event) {
				log.append(event.getRenderedMessage()).append('\n');
			}

			@Override
			public void close() {
			}

			@Override
			public boolean requiresLayout() {
				return false;
			}
		};
		logger.addAppender(appender);
		try {
			facade.isSampleExisting(UUID.randomUUID());
			facade.findAllPersons();
		} finally {
			// Removing the appender in finally keeps later calls from writing into this
			// StringBuilder.
			logger.removeAppender(appender);
		}
		// (?s) lets .* cross lines. Each call must log its RenbebexFacadeDispatcher signature
		// followed by " - <digits>ms", in call order, with the findAllPersons line last.
		assertTrue(log.toString(), log.toString().matches("(?s).*boolean de\\.ixrolix\\.botanik\\.renbebex\\.facade\\."
				+ "RenbebexFacadeDispatcher\\.isSampleExisting\\(UUID\\).* - \\d+ms\n.*"
				+ "RenbebexFacadeDispatcher\\.findAllPersons\\(\\).* - \\d+ms\n"));
	}
}
