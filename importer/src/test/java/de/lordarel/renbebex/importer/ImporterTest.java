/*
 * Runs importerContext.xml against an in-memory H2 database and folders under target. It drives
 * imports through the BDE importer, through the facade and through a separately built
 * QueueManager. Imports finish asynchronously, so the tests poll until a job's progress reaches 1
 * or a file appears. All tests share one database, and the random name keeps each test's surveys
 * and job names apart.
 */
package de.lordarel.renbebex.importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.ixrolix.botanik.renbebex.facade.RenbebexFacade;
import de.ixrolix.botanik.renbebex.model.UserService;
import de.ixrolix.botanik.renbebex.trigger.ImportStatusTriggerManager;
import de.ixrolix.botanik.renbebex.types.DataShareOption;
import de.ixrolix.botanik.renbebex.types.Occurrence;
import de.ixrolix.botanik.renbebex.types.Person;
import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.Survey;
import de.ixrolix.botanik.renbebex.types.SurveyHeader;
import de.ixrolix.botanik.renbebex.types.User;
import de.ixrolix.botanik.renbebex.types.importer.ImportJob;
import de.lordarel.renbebex.importer.bde.BDEImporter;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.infinitenature.commons.pagination.impl.OffsetRequestImpl;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/** The importer context: BDE files and import jobs, run by the scheduled QueueManager. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:importerContext.xml")
public class ImporterTest {
	static {
		// The static block runs when the class loads, so these properties are set and old folders
		// are removed before the runner creates the Spring context.
		FileUtils.deleteQuietly(new File("target/busy-jobs"));
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive until the JVM ends, instead of
		// dropping it when the last connection closes.
		System.setProperty("db.url", "jdbc:h2:mem:importer;DB_CLOSE_DELAY=-1");
		System.setProperty("import.bde", "target/bde");
		System.setProperty("import.jobs.dir", "target/jobs");
		FileUtils.deleteQuietly(new File("target/jobs"));
		FileUtils.deleteQuietly(new File("target/bde"));
	}

	@Autowired
	@Qualifier("renbebexFacadeImpl")
	private RenbebexFacade facade;
	@Autowired
	private UserService userService;
	@Autowired
	private BDEImporter bdeImporter;
	@Autowired
	private ImportStatusTriggerManager trigger;

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own name.
	 */
	private final String name = UUID.randomUUID().toString();
	private User user;

	/**
	 * This runs before every test, so getUserId must return 1 again when the user already exists.
	 */
	@Before
	public void importUser() {
		// the first user of the fresh database is import.bde.userId=1
		assertEquals(1, userService.getUserId(Collections.emptyMap(), "Import", "User", "import@test.xx"));
		user = userService.getUser(1);
	}

	private ImportJob awaitJob(String surveyName) throws InterruptedException {
		// Checks up to 300 times with a 100 ms sleep, about 30 seconds; the sleep sits in the loop
		// update, so it runs only after a failed check.
		for (int i = 0; i < 300; i++, Thread.sleep(100)) {
			// Only the user's first 100 jobs are searched; a job is matched by its survey name.
			ImportJob job = facade.findAllByUser(user, new OffsetRequestImpl(0, 100)).stream()
					.filter(j -> surveyName.equals(j.getSurveyName())).findFirst().orElse(null);
			if (job != null && job.getProgress() >= 1F) {
				return job;
			}
		}
		throw new AssertionError("import job " + surveyName + " not done");
	}

	@Test
	public void bdeFileBecomesSamples() throws Exception {
		File file = new File("target/incoming", name + ".xml");
		FileUtils.copyURLToFile(getClass().getResource("/bde-sample.xml"), file);
		// Once prepared, the file is expected to be moved under target/bde/archive with the same
		// name.
		bdeImporter.prepareImport(file);
		File archived = new File("target/bde/archive", name + ".xml");
		for (int i = 0; i < 300 && !archived.exists(); i++) {
			Thread.sleep(100);
		}
		assertTrue(archived.isFile());
		// The file produces one import job per project, named after it; no messages means that no
		// sample failed or was skipped.
		assertTrue(awaitJob("Moor project").getMessages().isEmpty());
		assertTrue(awaitJob("Heath project").getMessages().isEmpty());

		Sample first = facade.loadSample(UUID.fromString("7f0c2a51-6d8e-4c3b-9a10-0b5e1f2d3c01"), null,
				DataShareOption.NONE);
		assertEquals("Moor project", first.getSurvey().getTitle());
		assertEquals("Berg", first.getRecorder().getLastName());
		// Occurrences whose taxon starts with Ranunculus must have a different determiner from the
		// others.
		assertEquals(2, first.getOccurrences().size());
		for (Occurrence occurrence : first.getOccurrences()) {
			assertEquals(occurrence.getTaxon().getName().startsWith("Ranunculus") ? "Dorn" : "Berg",
					occurrence.getDeterminer().getLastName());
		}
		assertEquals("Heath project", facade.loadSample(UUID.fromString("7f0c2a51-6d8e-4c3b-9a10-0b5e1f2d3c03"),
				null, DataShareOption.NONE).getSurvey().getTitle());
		assertTrue(facade.isSampleExisting(UUID.fromString("7f0c2a51-6d8e-4c3b-9a10-0b5e1f2d3c02")));
		assertFalse(facade.isSampleExisting(UUID.fromString("7f0c2a51-6d8e-4c3b-9a10-0b5e1f2d3c04")));
		assertTrue(facade.isSampleExisting(UUID.fromString("7f0c2a51-6d8e-4c3b-9a10-0b5e1f2d3c05")));
		// Each imported sample must leave exactly one job file named by its UUID under SUCCESS,
		// found at most one folder level deeper.
		for (String sample : new String[] { "c01", "c02", "c03", "c05" }) {
			assertEquals(1, Files.find(Paths.get("target/jobs/SUCCESS"), 2,
					(path, attributes) -> path.endsWith("7f0c2a51-6d8e-4c3b-9a10-0b5e1f2d3" + sample + ".xml")).count());
		}
	}

	@Test
	public void importJobsOverrideOwnSamplesAndSkipOthers() throws Exception {
		Person owner = facade.saveOrUpdate(new Person(0, "Owner", name));
		Person other = facade.saveOrUpdate(new Person(0, "Other", name));
		Survey own = facade.saveOrUpdate(new Survey(0, "Own" + name, SurveyHeader.Availability.FREE, owner));
		Survey foreign = facade.saveOrUpdate(new Survey(0, "Foreign" + name, SurveyHeader.Availability.FREE, other));
		UUID uuid = UUID.randomUUID();
		int before = facade.countImportJob(user);

		// Importing the same UUID again into the survey of the same owner replaces the sample, so
		// the occurrence then has the second taxon.
		facade.createImportJob(Collections.singletonList(sample(uuid, own, 4)), user, "new" + name);
		assertTrue(awaitJob("new" + name).getMessages().isEmpty());
		facade.createImportJob(Collections.singletonList(sample(uuid, own, 6)), user, "override" + name);
		assertTrue(awaitJob("override" + name).getMessages().isEmpty());
		Sample loaded = facade.loadSample(uuid, null, DataShareOption.NONE);
		assertEquals("Ranunculus repens", loaded.getOccurrences().get(0).getTaxon().getName());

		// The same UUID sent to a survey of another owner is skipped with a message, and the
		// stored sample keeps its survey and taxon.
		facade.createImportJob(Collections.singletonList(sample(uuid, foreign, 12)), user, "skip" + name);
		ImportJob skipped = awaitJob("skip" + name);
		assertTrue(skipped.getMessages().get(0), skipped.getMessages().get(0).startsWith("Skipped sample " + uuid));
		loaded = facade.loadSample(uuid, null, DataShareOption.NONE);
		assertEquals(own.getId(), loaded.getSurvey().getId());
		assertEquals("Ranunculus repens", loaded.getOccurrences().get(0).getTaxon().getName());
		// The three imports add three rows for this user.
		assertEquals(before + 3, facade.countImportJob(user));
	}

	@Test
	public void sampleWithoutRecorderAndDeterminerIsImported() throws Exception {
		Survey survey = facade.saveOrUpdate(new Survey(0, "Plain" + name, SurveyHeader.Availability.FREE, null));
		Sample sample = sample(UUID.randomUUID(), survey, 4);
		// The survey has no owner, so the helper already left the recorder null; this also clears
		// the determiner.
		sample.getOccurrences().get(0).setDeterminer(null);
		facade.createImportJob(Collections.singletonList(sample), user, "plain" + name);
		assertTrue(awaitJob("plain" + name).getMessages().isEmpty());
		assertTrue(facade.isSampleExisting(sample.getUuid()));
	}

	@Test
	public void jobWaitingInTheBusyPoolIsHandedOverOnce() throws Exception {
		// The latch holds every isSampleExisting call until both fillQueue calls have run, so the
		// second call sees the first jobs still at work.
		CountDownLatch release = new CountDownLatch(1);
		List<Object> checked = Collections.synchronizedList(new ArrayList<>());
		// The proxy passes every method to the real facade and only records and blocks
		// isSampleExisting.
		RenbebexFacade busy = (RenbebexFacade) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { RenbebexFacade.class }, (proxy, method, args) -> {
					if (method.getName().equals("isSampleExisting")) {
						checked.add(args[0]);
						release.await(10, TimeUnit.SECONDS);
					}
					return method.invoke(facade, args);
				});
		// Its own folder and its own QueueManager keep these jobs away from the context's
		// scheduled one.
		ImportJobDaoBeanSerialization dao = new ImportJobDaoBeanSerialization("target/busy-jobs");
		ImportJobHandler handler = new ImportJobHandler();
		handler.setImportJobDao(dao);
		QueueManager queueManager = new QueueManager(1, 2);
		queueManager.setImportJobDao(dao);
		queueManager.setImportJobHandler(handler);
		queueManager.setRenbebexFacade(busy);
		queueManager.setImportStatusTriggerManager(trigger);
		Survey survey = facade.saveOrUpdate(new Survey(0, "Busy" + name, SurveyHeader.Availability.FREE, null));
		for (int i = 0; i < 2; i++) {
			dao.persist(new de.lordarel.renbebex.importer.model.ImportJob(sample(UUID.randomUUID(), survey, 4),
					UUID.randomUUID(), LocalDateTime.now(), user));
		}
		queueManager.fillQueue();
		queueManager.fillQueue();
		release.countDown();
		// Waits up to about 10 seconds until both job files are under SUCCESS.
		for (int i = 0; i < 100 && Files.find(Paths.get("target/busy-jobs"), 3,
				(path, attributes) -> path.toString().matches(".*/SUCCESS/.*xml")).count() < 2; i++) {
			Thread.sleep(100);
		}
		// Two checks for two jobs means that the second fillQueue did not hand a job over again
		// while it waited in the pool.
		assertEquals(2, checked.size());
	}

	/**
	 * The survey owner becomes both the recorder and the determiner, and the taxon is loaded by
	 * its id.
	 */
	private Sample sample(UUID uuid, Survey survey, int taxonId) {
		Sample sample = new Sample();
		sample.setUuid(uuid);
		sample.setSurvey(survey);
		sample.setRecorder(survey.getOwner());
		Occurrence occurrence = new Occurrence();
		occurrence.setSample(sample);
		occurrence.setTaxon(facade.loadTaxon(taxonId));
		occurrence.setDeterminer(survey.getOwner());
		sample.getOccurrences().add(occurrence);
		return sample;
	}
}
