/*
 * Integration tests for reading sample files and storing files through the facade. One test saves
 * a sample, writes its occurrences as a tv2 file and loads it back, and another loads a tv3 XML
 * plot file after switching the facade's format. Two tests check that an upload and an import-job
 * count fail with NOT_ALLOWED for a user without the needed group, and one copies a file into the
 * archive. Every test builds its context with context(), which names user 1 and person 1 and no
 * groups.
 */
package de.ixrolix.botanik.renbebex.facade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.error.RenbebexError;
import de.ixrolix.botanik.renbebex.error.RenbebexException;
import de.ixrolix.botanik.renbebex.export.tv2.OccurrenceListTurbovegExport;
import de.ixrolix.botanik.renbebex.types.Occurrence;
import de.ixrolix.botanik.renbebex.types.Person;
import de.ixrolix.botanik.renbebex.types.Position;
import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.Survey;
import de.ixrolix.botanik.renbebex.types.SurveyHeader;
import de.ixrolix.botanik.renbebex.types.User;
import de.ixrolix.botanik.renbebex.types.UserGroup;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.torvovan.mtbhelper.MTB;
import org.torvovan.vaguedate.VagueDate;

/** Uploads (tv2 and tv3 files) and the archive, through the facade. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:backendContext.xml")
public class UploadFacadeTest {
	/**
	 * tv3FileLoads casts this bean to RenbebexFacadeDispatcher, so it must be of that type.
	 */
	@Autowired
	@Qualifier("renbebexFacadeImpl")
	private RenbebexFacade facade;

	/**
	 * JUnit 4 makes a new instance for each test, so each test gets its own UUID for record and
	 * file names.
	 */
	private final String name = UUID.randomUUID().toString();

	/**
	 * Returns a fresh context on each call, so groups added to one context don't reach another.
	 */
	private RenbeBexContext context() {
		User user = new User(1);
		user.setPerson(new Person(1));
		RenbeBexContext context = new RenbeBexContext();
		context.setUser(user);
		return context;
	}

	@Test
	public void cartExportLoadsBackAsSamples() throws Exception {
		Person recorder = facade.saveOrUpdate(new Person(0, "Erika", "Tv2" + name));
		Survey survey = facade.saveOrUpdate(new Survey(0, "Tv2" + name, SurveyHeader.Availability.FREE, recorder));
		Sample sample = new Sample();
		sample.setSurvey(survey);
		sample.setRecorder(recorder);
		// A month-precision date spanning June 2020; the loaded sample must carry an equal date.
		sample.setDate(new VagueDate(LocalDate.of(2020, 6, 1), LocalDate.of(2020, 6, 30), VagueDate.Type.MONTH));
		sample.setPosition(new Position());
		sample.getPosition().setType(Position.PositionType.MTB);
		sample.getPosition().setMtb(new MTB("4530"));
		sample.setPrecision(1000);
		// Order matters: the loaded occurrence at index 1 is taxon 12, Equisetum arvense.
		for (int taxonId : new int[] { 4, 12 }) {
			Occurrence occurrence = new Occurrence();
			occurrence.setSample(sample);
			occurrence.setTaxon(facade.loadTaxon(taxonId));
			occurrence.setDeterminer(recorder);
			occurrence.setAmount(Occurrence.Amount.ONE);
			sample.getOccurrences().add(occurrence);
		}
		// The sample is stored before the export, and the file read back resolves to the same UUID
		// and survey id.
		facade.saveOrUpdate(sample, context());
		File file = File.createTempFile("cart", ".tv2");
		try (OutputStream out = Files.newOutputStream(file.toPath())) {
			new OccurrenceListTurbovegExport().export(sample.getOccurrences(), out);
		}

		// Reading uses the format currently set on the dispatcher, TV2 unless a test changed it.
		List<Sample> samples = facade.loadSamplesFromFile(file, "cart.tv2", context()).getSamples();
		assertEquals(1, samples.size());
		Sample loaded = samples.get(0);
		assertEquals(sample.getUuid(), loaded.getUuid());
		assertEquals(survey.getId(), loaded.getSurvey().getId());
		assertEquals(sample.getDate(), loaded.getDate());
		assertEquals("4530", loaded.getPosition().getMtb().getMtb());
		assertEquals("Tv2" + name, loaded.getRecorder().getLastName());
		assertEquals(2, loaded.getOccurrences().size());
		assertEquals("Equisetum arvense", loaded.getOccurrences().get(1).getTaxon().getName());
		assertEquals(Occurrence.Amount.ONE, loaded.getOccurrences().get(0).getAmount());
		// Identity, not equality: the loader gives recorder and determiner the same Person
		// instance.
		assertTrue(loaded.getRecorder() == loaded.getOccurrences().get(0).getDeterminer());
	}

	@Test
	public void tv3FileLoads() throws Exception {
		File file = File.createTempFile("plots", ".xml");
		Files.write(file.toPath(), ("<Plots><Plot guid='" + UUID.randomUUID() + "' survey='Tv3" + name
				+ "' date='2021-05-04' wkt='POINT(10.1 51.2)' epsg='4326' precision='10' recorder_first='Anna'"
				+ " recorder_last='Berg'><Species taxon_id='6'/><Species taxon_id='13'/></Plot></Plots>")
						.getBytes(StandardCharsets.UTF_8));
		// setFormat changes the shared singleton bean, so the finally block restores TV2 for the
		// other tests.
		RenbebexFacadeDispatcher dispatcher = (RenbebexFacadeDispatcher) facade;
		dispatcher.setFormat(RenbebexFacadeDispatcher.FORMAT_TV3);
		try {
			Sample sample = facade.loadSamplesFromFile(file, "plots.xml", context()).getSamples().get(0);
			assertEquals("Tv3" + name, sample.getSurvey().getTitle());
			// The file names the survey only by title and it is not stored, so its id stays 0; the
			// WKT point gives a POINT position.
			assertEquals(0, sample.getSurvey().getId());
			assertEquals(Position.PositionType.POINT, sample.getPosition().getType());
			assertEquals("Berg", sample.getRecorder().getLastName());
			assertEquals("Polytrichum commune", sample.getOccurrences().get(1).getTaxon().getName());
		} finally {
			dispatcher.setFormat(RenbebexFacadeDispatcher.FORMAT_TV2);
		}
	}

	@Test
	public void uploadOnlyForTv2Uploaders() throws Exception {
		File file = File.createTempFile("upload", ".tv2");
		RenbeBexContext context = context();
		// Without the tv2uploader group the upload is refused; once the group is added to the
		// context's live list, the same call stores the file under target/upload with the given
		// name.
		try {
			facade.saveUploadFile(file, name + ".tv2", context);
			fail();
		} catch (RenbebexException e) {
			assertEquals(RenbebexError.NOT_ALLOWED, e.getError());
		}
		context.getUserGroups().add(new UserGroup("tv2uploader"));
		facade.saveUploadFile(file, name + ".tv2", context);
		assertTrue(new File("target/upload", name + ".tv2").isFile());
	}

	@Test
	public void importJobsNeedTheImporter() {
		try {
			facade.countImportJob(new User(1));
			fail();
		} catch (RenbebexException e) {
			assertEquals(RenbebexError.NOT_ALLOWED, e.getError());
		}
	}

	@Test
	public void saveToArchive() throws Exception {
		// The copy lands in target/archive under the target name with byte-identical content;
		// absolute files are compared because the expected path is relative.
		File file = File.createTempFile("archive", ".txt");
		Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
		File archived = facade.saveToArchive(file, name + ".txt", context());
		assertEquals(new File("target/archive", name + ".txt").getAbsoluteFile(), archived.getAbsoluteFile());
		assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(archived.toPath()));
	}
}
