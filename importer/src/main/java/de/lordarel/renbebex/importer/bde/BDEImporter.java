/*
 * Turns one BDE XML file into import jobs, one per survey. `prepareImport` reads the person
 * metadata, then streams the samples through `prepareSample`. For each sample, `prepareSample`
 * resolves the survey, recorder, taxa and determiners and collects the sample under its survey in
 * a map shared for the whole file. An import job is then created for each map entry under the
 * configured import user, and the file is moved to an `archive` subdirectory of the import
 * directory whatever the outcome.
 */
package de.lordarel.renbebex.importer.bde;

import de.ixrolix.botanik.renbebex.model.ImporterModel;
import de.ixrolix.botanik.renbebex.model.SurveyModel;
import de.ixrolix.botanik.renbebex.model.TaxonModel;
import de.ixrolix.botanik.renbebex.model.UserService;
import de.ixrolix.botanik.renbebex.types.Comment;
import de.ixrolix.botanik.renbebex.types.Occurrence;
import de.ixrolix.botanik.renbebex.types.Person;
import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.Survey;
import de.ixrolix.botanik.renbebex.types.SurveyHeader;
import de.ixrolix.botanik.renbebex.types.TaxaFilter;
import de.ixrolix.botanik.renbebex.types.Taxon;
import de.lordarel.bde.xml.reader.StreamingXMLReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLStreamException;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Async;
import org.torvovan.bde.model.MetaDataType;
import org.torvovan.bde.model.OccurrenceType;
import org.torvovan.bde.model.PersonType;
import org.torvovan.bde.model.SampleType;

public class BDEImporter {

  private static final Logger LOGGER = LoggerFactory.getLogger(BDEImporter.class);

  @Value("${import.bde.userId}")
  private int bdeImportUserId;

  @Value("${import.bde}")
  private String bdeDir;

  @Value("${indicia.dataEntrySurveyid}")
  private int dataEntrySurveyId;

  @Autowired
  private BDEPersonImporter personImporter;

  @Autowired
  private SurveyModel surveyModel;

  @Autowired
  private TaxonModel taxonModel;

  @Autowired
  private ImporterModel importerModel;

  @Autowired
  private UserService userService;


  @Async
  public void prepareImport(File xmlFile) {
    String fileEncoding = "utf-8";

    // The file is opened twice because the metadata pass and the streaming sample pass each read
    // the document from its start; try-with-resources closes both readers.
    try (Reader personXml = new InputStreamReader(new FileInputStream(xmlFile), fileEncoding);
        Reader sampleXml = new InputStreamReader(new FileInputStream(xmlFile), fileEncoding)) {

      MetaDataType metaDataType = StreamingXMLReader.parseMetaData(personXml);

      Map<String, PersonType> personMap = new HashMap<>();
      // Persons are indexed by id so `extractSamples` can resolve the person references inside
      // samples; a repeated id keeps the last record.
      for (PersonType personToImport : metaDataType.getPersons().getPerson()) {
        personMap.put(personToImport.getId(), personToImport);
      }

      Map<Survey, List<Sample>> samplesPerSurvey = new HashMap<>();
      
      
      // Each streamed sample goes to `prepareSample` with the shared map; a sample that fails
      // there is logged and left out without stopping the stream.
      long counter = StreamingXMLReader.extractSamples(sampleXml, (sampleToImport) -> prepareSample(sampleToImport,samplesPerSurvey), personMap);
      LOGGER.info("Created {} samples to import.", counter);
      
      // A survey whose samples all failed still has an entry with an empty list, so a job is
      // created for it as well.
      for (Map.Entry<Survey, List<Sample>> entry : samplesPerSurvey.entrySet()) {
        importerModel.createImportJob(entry.getValue(), userService.getUser(bdeImportUserId), entry.getKey().getTitle());
      }
      
    } catch (IOException | XMLStreamException | JAXBException | XPathExpressionException e) {
      LOGGER.error("Failure preparing import from file: {}", xmlFile, e);
    } finally {
      // The move runs in `finally`, so files that fail to parse are archived too; the archive
      // directory is created if absent, and a failed move is only logged.
      File archiveDir = new File(bdeDir, "archive");
      try {
        FileUtils.moveFileToDirectory(xmlFile, archiveDir, true);
      } catch (IOException e) {
        LOGGER.error("Failure moveing file {} to {}", xmlFile, archiveDir, e);
      }
    }
  }

  /**
   * Builds one Sample. Any exception, such as a missing recorder, an unknown taxon or a
   * MultiblePersonException, is caught at the end and the sample is skipped, because it is added
   * to the map only as the last step.
   */
  public void prepareSample(SampleType sampleToImport, Map<Survey, List<Sample>> samplesPerSurvey) {
    try {
      
      Survey survey = prepareSurvey(sampleToImport, samplesPerSurvey);
  
      Sample sample = new Sample();
      sample.setSurvey(survey);
      sample.setUuid(UUID.fromString(sampleToImport.getUuid()));
      sample.setPosition(BDEMapper.map(sampleToImport.getPosition()));
  
      // Without a precision the sample gets 1000 and a comment noting that the value was not
      // supplied.
      if (sampleToImport.getPosition().getPrecision() != null) {
        sample.setPrecision(sampleToImport.getPosition().getPrecision());
      } else {
        sample.setPrecision(1000);
        sample.getComments().add(new Comment("Precision is guesd."));
      }
  
      if (sampleToImport.getComment() != null) {
        for (String comment : sampleToImport.getComment().getComments()) {
          sample.getComments().add(new Comment(comment));
        }
      }
      sample.setDate(BDEMapper.map(sampleToImport.getDate()));
      // only the first recorder is used
      for (Object recorderToImport : sampleToImport.getRecorders()) {
        Person person = getPerson((PersonType) recorderToImport);
        // A recorder that cannot be resolved aborts the whole sample; an empty recorder list
        // leaves the recorder unset.
        if (person == null) {
          throw new IllegalArgumentException("Can't load recorder for sample: " + sampleToImport.getUuid());
        }
        sample.setRecorder(person);
        break;
      }
  
      for (OccurrenceType occurrenceToImport : sampleToImport.getOccurrences().getOccurrence()) {
  
        // Only occurrences already added to this sample are searched, so a UUID repeated within
        // the same sample overwrites the earlier occurrence instead of adding a second one.
        Occurrence occurrence = null;
        // update?
        for (Occurrence existingOccurrence : sample.getOccurrences()) {
          if (existingOccurrence.getUuid().equals(UUID.fromString(occurrenceToImport.getUuid()))) {
            occurrence = existingOccurrence;
            LOGGER.debug("Occurrence with UUID {} already exists. Skiping.", occurrenceToImport.getUuid());
            break;
          }
        }
  
        if (occurrence == null) {
          occurrence = new Occurrence();
          sample.getOccurrences().add(occurrence);
        }
  
        occurrence.setSample(sample);
        occurrence.setUuid(UUID.fromString(occurrenceToImport.getUuid()));
        occurrence.setTaxon(mapTaxon(occurrenceToImport, 0));
        occurrence.setExternalKey(occurrenceToImport.getExternalKey());
        occurrence.setRecordStatus(Occurrence.RecordStatus.COMPLETE);
  
        // Every determiner is resolved, and created if needed, in turn; each call replaces the
        // previous one, so the last listed determiner stays on the occurrence.
        for (Object determinerToImport : occurrenceToImport.getDeterminers()) {
          Person person = getPerson((PersonType) determinerToImport);
          if (person == null) {
            throw new IllegalArgumentException(
                "Can't load determiner for occurrence: " + occurrenceToImport.getUuid());
          }
          occurrence.setDeterminer(person);
        }
  
        if (occurrenceToImport.getComment() != null) {
          for (String comment : occurrenceToImport.getComment().getComments()) {
            occurrence.getComments().add(new Comment(comment));
          }
        }
      }
      // `prepareSurvey` has already put this survey into the map, so `get` returns its list here.
      samplesPerSurvey.get(survey).add(sample);
      LOGGER.info("Prepared sample to import");
    } catch (Exception e) {
      LOGGER.error("Failure preparing import for Sample: {}", sampleToImport, e);
    }
  }
  

  /**
   * Rejects any taxon ref list not starting with "GermanSL", then loads by external key. Example:
   * ref R with import name "A" found as "A" is returned, but found as "B" it throws. If R is not
   * found, the first result of `findTaxa` for "A" is used with a warning, and an empty search
   * throws.
   */
  private Taxon mapTaxon(OccurrenceType occurrenceToImport, int taxonListId) {

    // use taxonref ?
    if (!occurrenceToImport.getTaxonRefList().startsWith("GermanSL")) {
      throw new IllegalArgumentException(
          "TaxonRef list: " + occurrenceToImport.getTaxonRefList() + " not supported.");
    }

    Taxon taxon = taxonModel.loadByExternalKey(occurrenceToImport.getTaxonRef(), taxonListId);

    if (taxon == null) {
      LOGGER.warn("Taxon with ref: {} not found.", occurrenceToImport.getTaxonRef());
      TaxaFilter taxaFilter = new TaxaFilter(occurrenceToImport.getName());
      taxon = taxonModel.findTaxa(taxaFilter, 0, 1).stream().findFirst().orElse(null);
      if (taxon == null) {
        throw new IllegalArgumentException(
            "Taxon with ref: " + occurrenceToImport.getTaxonRef() + " and name: "
                + occurrenceToImport.getName() + " not found.");
      }
      LOGGER.warn("Taxon with name: {}, has ref: {} in import, but {} in the database.",
          occurrenceToImport.getName(), occurrenceToImport.getTaxonRef(), taxon.getExternalKey());
    } else if (!taxon.getName().equals(occurrenceToImport.getName())) {
      throw new IllegalArgumentException(
          "Taxon with ref: " + occurrenceToImport.getTaxonRef() + " does not match taxon: "
              + taxon.getName() + "/" + occurrenceToImport.getName());
    }

    return taxon;
  }

  /**
   * Delegates to the person importer, which may create or update the person and can throw
   * MultiblePersonException.
   */
  private Person getPerson(PersonType personType) {
    return personImporter.doImport(personType);
  }

  /**
   * Looks for the project title first among the surveys already seen in this file, then in the
   * database, taking the first match. Otherwise it creates and saves a new survey under the
   * data-entry survey. A survey newly found this way gets an empty sample list in the map, so each
   * survey appears there once per file.
   */
  private Survey prepareSurvey(SampleType sampleType,Map<Survey, List<Sample>> samplesPerSurvey) {
    Survey survey = samplesPerSurvey.keySet().stream().filter(s -> s.getTitle().equals(sampleType.getProject())).findFirst().orElse(null);
    
    if (survey == null) {
      List<Survey> surveys = surveyModel.findByTitle(sampleType.getProject());
      
      if (surveys.isEmpty()) {
        Survey newSurvey = new Survey(0, sampleType.getProject(), SurveyHeader.Availability.FREE, new Person(1));
        newSurvey.setParentId(dataEntrySurveyId);
        survey = surveyModel.saveOrUpdate(newSurvey);
        LOGGER.info("Created new Survey {} with id {}.", survey.getTitle(), survey.getId());
      } else {
        survey = surveys.get(0);
      }
      samplesPerSurvey.put(survey, new ArrayList<>());
    }
        
    return survey;
  }
  
}
