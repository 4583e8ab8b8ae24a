package de.lordarel.renbebex.test;

import de.ixrolix.botanik.renbebex.error.RenbebexEnitiyNotFoundException;
import de.ixrolix.botanik.renbebex.model.CartModel;
import de.ixrolix.botanik.renbebex.model.ImageUploadModel;
import de.ixrolix.botanik.renbebex.model.OccurrenceModel;
import de.ixrolix.botanik.renbebex.model.PersonModel;
import de.ixrolix.botanik.renbebex.model.SampleModel;
import de.ixrolix.botanik.renbebex.model.SurveyModel;
import de.ixrolix.botanik.renbebex.model.TaxonModel;
import de.ixrolix.botanik.renbebex.model.UserGroupModel;
import de.ixrolix.botanik.renbebex.model.UserService;
import de.ixrolix.botanik.renbebex.types.Person;
import de.ixrolix.botanik.renbebex.types.Survey;
import de.ixrolix.botanik.renbebex.types.SurveyHeader;
import de.ixrolix.botanik.renbebex.types.TaxaFilter;
import de.ixrolix.botanik.renbebex.types.Taxon;
import de.ixrolix.botanik.renbebex.types.User;
import de.ixrolix.botanik.renbebex.types.UserInfoImpl;
import de.ixrolix.botanik.renbebex.types.media.NotUploadedMedium;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.torvovan.position.PositionFactory;

public class AbstractIntegrationTest {

  private static final String DEFAULT_FIRST_NAME = "JUNIT";

  private static final Logger LOGGER = Logger.getLogger(AbstractIntegrationTest.class);

  /**
   * This Comment can be used in samples created by tests.
   */
  public static final String SAMPLE_COMMENT = "Comment for a sample";

  /**
   * Fixed once per test instance. JUnit 4 creates a new instance for each test method, so each
   * test gets its own survey name.
   */
  private final String surveyName = createUniqueSurveyName();
  
  @Autowired
  protected CartModel cartModel;
  @Autowired
  protected SampleModel sampleModel;
  @Autowired
  protected OccurrenceModel occurrenceModel;
  @Autowired
  protected PersonModel personModel;
  @Autowired
  protected SurveyModel surveyModel;
  @Autowired
  protected PositionFactory positionFactory;
  @Autowired
  protected UserService userService;
  @Autowired
  protected UserGroupModel userGroupModel;
  @Autowired
  protected TaxonModel taxonModel;
  @Autowired
  protected ImageUploadModel imageUploadModel;

  protected String createUniqueSurveyName() {
    // Date plus a random UUID keeps names distinct across runs and across tests running at the
    // same time.
    return "JUNIT-TESTS " + new Date() + UUID.randomUUID();
  }	

  /**
   * Only surveys added here are deleted after the test.
   */
  private List<Survey> createdSurveys = new ArrayList<Survey>();

  /**
   * Logs the name of the survey used by the current test.
   */
  @Before
  public final void integrationTestSetUp() {
    LOGGER.info("Survey for tests is: " + surveyName);
  }

  /**
   * Deletes all surveys created by the current test.
   */
  @After
  public final void cleanUpSurveys() {
    // Runs after every test, including failed ones, and deletes the surveys in creation order.
    for (Survey survey : createdSurveys) {
      try {
        surveyModel.delete(survey);
      } catch (RuntimeException e) {
        LOGGER.debug("Deleting survey failed", e);
      }
    }
  }
 
  /** Creates Survey for tests. */
  protected Survey initSurvey() {
    // Reuses the survey with this test's name, so repeated calls within one test return the same
    // survey. Only a newly created one is registered for deletion.
    List<Survey> surveys = surveyModel.findByTitle(surveyName);
    if (!surveys.isEmpty()) {
      return surveys.get(0);
    }
    Survey survey = createSurvey(surveyName, initUser("Tester").getPerson());
    Assert.assertTrue("Surevey has no id.", survey.getId() != 0);
    createdSurveys.add(survey);
    return survey;
  }

  /**
   * Creates a new survey with the given owner and name.
   *
   * @param owner
   *          the owner of the newly created survey
   * @return the newly created survey or a survey with the name from this test if it already exits
   */
  protected Survey initSurvey(final User owner) {
    List<Survey> surveys = surveyModel.findByTitle(surveyName);
    if (!surveys.isEmpty()) {
      Survey survey = surveys.get(0);
      // Owners are compared with Person equals, not by id.
      if(survey.getOwner().equals(owner.getPerson())) {        
        return survey;
      }
      
      // the existing survey is given to the requested owner
      survey.setOwner(owner.getPerson());
      // Reassigning is persisted, and the saved instance is returned.
      return surveyModel.saveOrUpdate(survey);
    }
    Survey survey = createSurvey(surveyName, owner.getPerson());
    Assert.assertTrue("Surevey has no id.", survey.getId() != 0);
    createdSurveys.add(survey);
    return survey;
  }

  protected Survey createSurvey(final String name, final Person surveyOwner) {
    Survey survey = new Survey();
    survey.setTitle(name);
    survey.setAvailability(SurveyHeader.Availability.FREE);
    survey.setOwner(surveyOwner);
    // The instance returned by saveOrUpdate is kept because the id is checked on it.
    return surveyModel.saveOrUpdate(survey);
  }

  protected User initUser(final String surname) {
    // The email is derived from the surname, so the same surname always gives the same address.
    final User user = userService.getUser(userService.getUserId(new HashMap<>(), DEFAULT_FIRST_NAME, surname, createEmail(surname)));
    try {
      // User info is added only when the lookup throws not-found. Calling again with the same
      // surname leaves the existing entry unchanged.
      userGroupModel.getUserInfo(createEmail(surname));
    } catch (RenbebexEnitiyNotFoundException e) {
      // the user has no user info yet
      userGroupModel.addUser(
          new UserInfoImpl(user.getId(), createEmail(surname), DEFAULT_FIRST_NAME, surname));
    }
    return user;
  }

  protected String createEmail(final String surname) {
    return DEFAULT_FIRST_NAME + '.' + surname + "@test.xx";
  }

  /** Creates Person for tests. */
  protected Person initRecorder() {
    return createPerson("Test", "Recorder", "recorder@test.xx");
  }

  protected Person createPerson(final String firstName, final String lastName, final String email) {
    // Looks up by email first, so repeated calls return the stored person. The name arguments are
    // ignored when one exists.
    Person person = personModel.loadByEmail(email);
    if (person == null) {
      person = new Person(0, firstName, lastName);
      person.setEmail(email);
      person = personModel.saveOrUpdate(person);
      // saveOrUpdate must assign a non-zero id.
      Assert.assertTrue("Person has no id.", person.getId() != 0);
    }
    return person;
  }

  /** Creates a Person for tests. */
  protected Person initDeterminer() {
    return createPerson("Test", "Determiner", "determiner@test.xx");
  }

  /**
   * Initializes a taxon with the given name. Does fail if the taxon has not been found.
   *
   * @param taxonName
   *          the taxon
   * @return taxon
   */
  protected Taxon initTaxon(final String taxonName) {
    // get taxon
    TaxaFilter taxaFilter = new TaxaFilter();
    taxaFilter.setName(taxonName);
    List<Taxon> taxa = taxonModel.findTaxa(taxaFilter, 0, 0);
    // Exactly one match is required. No match or several matches fail the test.
    Assert.assertEquals(1L, taxa.size());
    return taxa.get(0);
  }

  /**
   * Creates a not yet uploaded image with a defined title.
   * 
   * @param title
   *          title of the image
   * @return the image
   */
  protected NotUploadedMedium uploadImage(final String title) {
    try (InputStream image = getClass().getResourceAsStream("/black.png")) {
      // Reads /black.png from the classpath, and an IOException is rethrown unchecked. Nothing is
      // uploaded here.
      NotUploadedMedium notUploadedMedium = new NotUploadedMedium(IOUtils.toByteArray(image), "black.png");
      notUploadedMedium.setTitle(title);
      return notUploadedMedium;
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }
}
