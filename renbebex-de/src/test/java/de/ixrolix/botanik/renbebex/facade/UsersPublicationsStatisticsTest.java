/*
 * Integration tests for user registration, mails written to a folder, publications kept with a
 * survey, per-survey statistics and sample comments, run through the facade and two user models.
 * setUp runs before each test: it registers a user whose email comes from a fresh UUID, loads that
 * user into the shared context and saves a free survey whose person is the user's person. The
 * tests then add samples and publications to that survey, so each instance works on its own
 * records and its key makes searches match only them.
 */
package de.ixrolix.botanik.renbebex.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.error.RenbebexEnitiyNotFoundException;
import de.ixrolix.botanik.renbebex.model.UserGroupModel;
import de.ixrolix.botanik.renbebex.model.UserService;
import de.ixrolix.botanik.renbebex.types.Comment;
import de.ixrolix.botanik.renbebex.types.DataShareOption;
import de.ixrolix.botanik.renbebex.types.EmailMessage;
import de.ixrolix.botanik.renbebex.types.Occurrence;
import de.ixrolix.botanik.renbebex.types.Position;
import de.ixrolix.botanik.renbebex.types.Publication;
import de.ixrolix.botanik.renbebex.types.Range;
import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.Survey;
import de.ixrolix.botanik.renbebex.types.SurveyHeader;
import de.ixrolix.botanik.renbebex.types.SurveyPublication;
import de.ixrolix.botanik.renbebex.types.SurveyStatistic;
import de.ixrolix.botanik.renbebex.types.Taxon;
import de.ixrolix.botanik.renbebex.types.UserInfo;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import org.infinitenature.commons.pagination.Page;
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

/** Users, mail, publications, statistics and comments through the facade. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:backendContext.xml")
public class UsersPublicationsStatisticsTest {
	@Autowired
	@Qualifier("renbebexFacadeImpl")
	private RenbebexFacade facade;
	@Autowired
	private UserService userService;
	@Autowired
	private UserGroupModel userGroupModel;
	/**
	 * Folder named by the mail.dir property, where sent messages appear as files.
	 */
	@Value("${mail.dir}")
	private String mailDir;

	private final String key = UUID.randomUUID().toString();
	/**
	 * New for each test instance and given the full User, loaded by id, in setUp.
	 */
	private final RenbeBexContext context = new RenbeBexContext();
	private UserInfo user;
	private Survey survey;

	@Before
	public void setUp() {
		// The email is built from the key, so this registration never meets an existing address.
		user = facade.createNewUser("Anna", "Alt" + key, key + "@test.xx", "Weg 1", "12345", "Ort", null, null, "Verein");
		context.setUser(userService.getUser(user.getId()));
		survey = facade.saveOrUpdate(new Survey(0, "Survey " + key, SurveyHeader.Availability.FREE,
				context.getUser().getPerson()));
	}

	@Test
	public void createdUserIsFoundByEmailAndKeptOnASecondRegistration() {
		assertEquals(user.getId(), userGroupModel.getUserInfo(key + "@test.xx").getId());
		// Registering again with the same email returns the existing user unchanged: last name Alt
		// plus key, first name Anna, and a login equal to the email.
		assertEquals("Alt" + key, facade.createNewUser("Berta", "Neu", key + "@test.xx", null, null, null, null, null,
				null).getLastName());
		assertEquals("Alt" + key, userGroupModel.getUserInfo(key + "@test.xx").getLastName());
		assertEquals("Anna", userService.getUser(user.getId()).getPerson().getFirstName());
		assertEquals(key + "@test.xx", context.getUser().getLogin());
		assertEquals("Alt" + key, context.getUser().getPerson().getLastName());
	}

	@Test(expected = RenbebexEnitiyNotFoundException.class)
	public void unknownEmailIsNotFound() {
		// An unknown address throws instead of returning null.
		userGroupModel.getUserInfo("nobody-" + key + "@test.xx");
	}

	@Test
	public void sentMessageIsInTheMailFolder() throws Exception {
		facade.sendEmailMessage(new EmailMessage(key + "@test.xx", "Hello", "Text " + key));
		try (Stream<Path> files = Files.list(Paths.get(mailDir))) {
			// The exact text is the header lines, a blank line and then the body; anyMatch is used
			// because the folder can hold mails from other tests.
			assertTrue(files.anyMatch(f -> read(f).equals("To: " + key + "@test.xx\nSubject: Hello\n\nText " + key)));
		}
	}

	@Test
	public void publicationsSavedWithTheSurveyAreFoundPaged() {
		// Titles end in 0 to 2, years run from 2000 to 2002, and the fourth argument is the key
		// followed by the index.
		for (int i = 0; i < 3; i++) {
			survey.getPublications().add(new Publication(0, "Flora " + key + " " + i, "Author " + key, key + i, 2000 + i));
		}
		// Saving twice still leaves three publications, so a repeated save does not duplicate
		// them.
		facade.saveOrUpdate(survey);
		facade.saveOrUpdate(survey);
		assertEquals(3, facade.loadSurvey(survey.getId(), DataShareOption.NONE).getPublications().size());
		// The upper-cased key still matches; offset 1 with page size 1 returns the second of the
		// three, whose title ends in 1, while the total stays 3.
		Page<SurveyPublication> page = facade.findPublications(key.toUpperCase(), null, null, new OffsetRequestImpl(1, 1));
		assertEquals(Long.valueOf(3), page.getTotalElements());
		assertEquals("Flora " + key + " 1", page.getContent().get(0).getPublication().getTitle());
		assertEquals(survey.getId(), page.getContent().get(0).getSurvey().getId());
		// The second term matches the author in lower case, and the third finds publication 2 by
		// key plus index, year 2002.
		assertEquals(Long.valueOf(3), facade.findPublications(null, "author " + key, null, new OffsetRequestImpl(0, 9))
				.getTotalElements());
		assertEquals(2002, facade.findPublications(null, null, key + 2, new OffsetRequestImpl(0, 9)).getContent().get(0)
				.getPublication().getYear());
	}

	@Test
	public void statisticsCountSamplesOccurrencesTaxaAndPrecisions() {
		// Precisions 10, 10 and 100 with taxa {4, 6}, {4} and none give 3 samples, 3 occurrences
		// (2+1+0) and 2 distinct taxa.
		save(10, 4, 6);
		save(10, 4);
		save(100);
		SurveyStatistic statistic = facade.findAllSurveyStatistics(context, Arrays.asList(survey)).get(0);
		assertEquals(Arrays.asList(3, 3, 2), Arrays.asList(statistic.getSamples(), statistic.getOccurrences(),
				statistic.getTaxa()));
		// The first range starts at 10 and holds both precision-10 samples; the second ends at 100
		// and holds the single sample with precision 100.
		List<Range> ranges = facade.getSamplesPerPrecision(survey.getId());
		assertEquals(Arrays.asList(10, 2, 100, 1), Arrays.asList(ranges.get(0).getFrom(), ranges.get(0).getCount(),
				ranges.get(1).getTo(), ranges.get(1).getCount()));
	}

	@Test
	public void commentOfASampleIsLoadedWithIt() {
		Sample sample = save(10, 4);
		// The comment is stored against the sample and comes back when the sample is loaded again
		// by UUID.
		facade.addComment(sample, new Comment("Comment " + key), context);
		assertEquals("Comment " + key, facade.loadSample(sample.getUuid(), context, DataShareOption.NONE).getComments()
				.get(0).getText());
	}

	/**
	 * Builds and saves a sample dated 2020-05-01 at MTB 1943 with the given precision; each
	 * occurrence refers to a Taxon that carries the taxon id, with its other fields null or zero.
	 */
	private Sample save(int precision, int... taxonIds) {
		Sample sample = new Sample();
		sample.setUuid(UUID.randomUUID());
		sample.setSurvey(survey);
		sample.setRecorder(context.getUser().getPerson());
		sample.setPrecision(precision);
		sample.setDate(new VagueDate(LocalDate.of(2020, 5, 1), LocalDate.of(2020, 5, 1), VagueDate.Type.DAY));
		Position position = new Position();
		position.setType(Position.PositionType.MTB);
		position.setMtb(new MTB("1943"));
		sample.setPosition(position);
		for (int taxonId : taxonIds) {
			Occurrence occurrence = new Occurrence();
			occurrence.setUuid(UUID.randomUUID());
			occurrence.setSample(sample);
			occurrence.setTaxon(new Taxon(null, null, null, null, null, 0, taxonId, null));
			sample.getOccurrences().add(occurrence);
		}
		// The returned value is narrowed to int and set as the sample's id, so later calls can
		// refer to the sample.
		sample.setId((int) facade.saveOrUpdate(sample, context));
		return sample;
	}

	/**
	 * Wraps IOException in IllegalStateException so the method can run inside the anyMatch lambda,
	 * which cannot throw checked exceptions.
	 */
	private static String read(Path file) {
		try {
			return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
