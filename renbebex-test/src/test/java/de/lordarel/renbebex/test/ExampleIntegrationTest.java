/*
 * Runs back-end tests in a Spring context loaded from backendContext.xml, using helpers and models
 * inherited from AbstractIntegrationTest. savesAndLoadsASample saves a one-day sample of a single
 * taxon with a comment, reloads it by its UUID and checks that the taxon and comment survive.
 * uploadImageGivesThePlaceholder checks the title and bytes of the image returned by uploadImage.
 * After all tests, surveyIsGone checks that the survey created by the first test can no longer be
 * found by its title.
 */
package de.lordarel.renbebex.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.model.SurveyModel;
import de.ixrolix.botanik.renbebex.types.DataShareOption;
import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.Survey;
import de.ixrolix.botanik.renbebex.types.Taxon;
import de.ixrolix.botanik.renbebex.types.media.NotUploadedMedium;
import de.lordarel.renbebex.test.factory.SampleFactory;

import java.time.LocalDate;

import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.torvovan.vaguedate.VagueDate;

/** The README example: a test on the back end with the test-support library. */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:backendContext.xml")
public class ExampleIntegrationTest extends AbstractIntegrationTest {
	private static SurveyModel savedSurveyModel;
	private static Survey createdSurvey;

	@Test
	public void savesAndLoadsASample() {
		Survey survey = initSurvey();
		Taxon taxon = initTaxon("Ranunculus repens");
		LocalDate day = LocalDate.of(2021, 6, 1);
		Sample sample = SampleFactory.createSample(new VagueDate(day, day, VagueDate.Type.DAY), null, taxon,
				initDeterminer(), initRecorder(), survey, SAMPLE_COMMENT);
		sampleModel.saveOrUpdate(sample, new RenbeBexContext());

		Sample loaded = sampleModel.loadSample(sample.getUuid(), null, DataShareOption.NONE);
		// Only the first occurrence and the first comment of the reloaded sample are checked, so
		// the sample must come back with at least one of each.
		assertEquals(taxon, loaded.getOccurrences().get(0).getTaxon());
		assertEquals(SAMPLE_COMMENT, loaded.getComments().get(0).getText());
		savedSurveyModel = surveyModel;
		createdSurvey = survey;
	}

	@Test
	public void uploadImageGivesThePlaceholder() throws Exception {
		NotUploadedMedium image = uploadImage("title");
		assertEquals("title", image.getTitle());
		assertArrayEquals(IOUtils.toByteArray(getClass().getResourceAsStream("/black.png")), image.getBytes());
	}

	@AfterClass
	public static void surveyIsGone() {
		assertTrue(savedSurveyModel.findByTitle(createdSurvey.getTitle()).isEmpty());
	}
}
