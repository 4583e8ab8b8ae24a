/*
 * Prepares a batch of samples for import and writes one job file per sample. createImportJob saves
 * every referenced person and survey that still has id 0, swaps the saved copies into the samples,
 * notifies the trigger manager and then persists per-sample jobs that share one random job id and
 * creation time. Persons are handled before surveys, so that surveys are saved with already saved
 * owners. Lookups of existing jobs are delegated to ImportJobController.
 */
package de.lordarel.renbebex.importer;

import de.ixrolix.botanik.renbebex.model.ImporterModel;
import de.ixrolix.botanik.renbebex.model.PersonModel;
import de.ixrolix.botanik.renbebex.model.SurveyModel;
import de.ixrolix.botanik.renbebex.trigger.ImportStatusTriggerManager;
import de.ixrolix.botanik.renbebex.types.Person;
import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.Survey;
import de.ixrolix.botanik.renbebex.types.User;
import de.ixrolix.botanik.renbebex.types.importer.ImportJob;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.renbebex.jpa.controller.ImportJobController;
import org.infinitenature.commons.pagination.OffsetRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ImporterModelImpl implements ImporterModel
{
   private static final Logger LOGGER = LoggerFactory.getLogger(ImporterModelImpl.class);

   @Autowired
   private PersonModel personModel;

   @Autowired
   private SurveyModel surveyModel;

   @Autowired
   private ImportJobDaoBeanSerialization importJobDaoBeanSerialization;

   @Autowired
   private ImportStatusTriggerManager trigger;

   @Autowired
   private ImportJobController importJobController;

   @Override
   public ImportJob createImportJob(Collection<Sample> samples, User startedBy,
         String surveyName)
   {
      LOGGER.info("Create importJob for survey {}, with {} samples. Initiated by user {}.",
            surveyName, samples.size(), startedBy.getLogin());
      // The surveys are collected into a set, so a survey shared by many samples is saved at most
      // once.
      Set<Survey> surveysNeededForImport = samples.stream().map(Sample::getSurvey)
            .distinct().collect(Collectors.toSet());

      Set<Person> personsNeededForImport = getPersonsForImport(samples,
            surveysNeededForImport);

      // Persons must be saved and swapped in before the surveys are saved, because survey owners
      // are replaced inside the samples' survey objects.
      Map<Person, Person> personReplacementMap = persistPersons(personsNeededForImport);

      replacePersons(samples, personReplacementMap);

      Map<Survey, Survey> surveyReplacementMap = persistSurveys(surveysNeededForImport);
      replaceSurveys(samples, surveyReplacementMap);
      UUID importJobId = UUID.randomUUID();
      LocalDateTime now = LocalDateTime.now();
      // The trigger hears of the import, with its sample count, before any job file is written.
      trigger.importStarted(importJobId, now, samples.size(), startedBy, surveyName);
      List<de.lordarel.renbebex.importer.model.ImportJob> importJobs = creatImportJobs(
            importJobId, now, samples, startedBy);
      importJobs
            .forEach(importJob -> importJobDaoBeanSerialization.persist(importJob));

      LOGGER.info("Finished importJob for survey {}, with {} samples. Initiated by user {}.",
            surveyName, samples.size(), startedBy.getLogin());
      // Returns a newly built summary with the same id, starter, survey name and time, not an
      // object loaded from the controller.
      return new ImportJob(importJobId, 0.0F, new ArrayList<>(), startedBy, surveyName, now);
   }

   protected List<de.lordarel.renbebex.importer.model.ImportJob> creatImportJobs(
         UUID importJobId,
         LocalDateTime creationTime, Collection<Sample> samples, User startedBy)
   {
      // Every sample becomes its own job with the same job id and creation time; for example,
      // three samples give three files in one job directory, told apart by their sample UUIDs.
      return samples.stream().map(sample -> new de.lordarel.renbebex.importer.model.ImportJob(
               sample, importJobId, creationTime, startedBy)).collect(Collectors.toList());
   }

   protected void replaceSurveys(Collection<Sample> samples,
         Map<Survey, Survey> surveyReplacementMap)
   {
      samples.forEach(sample -> {
         // Only surveys saved in this call are in the map; surveys that already had an id stay as
         // they are.
         if (surveyReplacementMap.containsKey(sample.getSurvey()))
         {
            sample.setSurvey(surveyReplacementMap.get(sample.getSurvey()));
         }
      });
   }

   protected void replacePersons(Collection<Sample> samples,
         Map<Person, Person> personReplacementMap)
   {
      samples.forEach(sample -> {
         // Replaces the recorder, the survey owner and each occurrence's determiner wherever a
         // saved copy exists; null references never match, because persistPersons leaves nulls out
         // of the map.
         if (personReplacementMap.containsKey(sample.getRecorder()))
         {
            sample.setRecorder(personReplacementMap.get(sample.getRecorder()));
         }
         if (personReplacementMap.containsKey(sample.getSurvey().getOwner()))
         {
            sample.getSurvey()
                  .setOwner(personReplacementMap.get(sample.getSurvey().getOwner()));
         }
         sample.getOccurrences().forEach(occurrence -> {
            if (personReplacementMap.containsKey(occurrence.getDeterminer()))
            {
               occurrence.setDeterminer(
                     personReplacementMap.get(occurrence.getDeterminer()));
            }
         });
      });
   }

   /**
    * Gathers survey owners, sample recorders and occurrence determiners; duplicates collapse by
    * Person equality, and a missing person adds null to the set.
    */
   protected Set<Person> getPersonsForImport(Collection<Sample> samples,
         Collection<Survey> surveysNeededForImport)
   {
      Set<Person> personsNeededForImport = new HashSet<>();
      surveysNeededForImport.forEach(survey -> {
         personsNeededForImport.add(survey.getOwner());
      });
      samples.forEach(sample -> {
         personsNeededForImport.add(sample.getRecorder());
         sample.getOccurrences().forEach(occurrence -> {
            personsNeededForImport.add(occurrence.getDeterminer());
         });
      });
      return personsNeededForImport;
   }

   protected Map<Survey, Survey> persistSurveys(
         Collection<Survey> surveysNeededForImport)
   {
      Map<Survey, Survey> surveyReplacementMap = new HashMap<>();
      for (Survey survey : surveysNeededForImport)
      {
         // Id 0 marks an unsaved survey; only those are saved and entered in the replacement map.
         if (survey.getId() == 0)
         {
            Survey persistedSurvey = surveyModel.saveOrUpdate(survey);
            surveyReplacementMap.put(survey, persistedSurvey);
         }
      }
      return surveyReplacementMap;
   }

   protected Map<Person, Person> persistPersons(Collection<Person> personsNeededForImport)
   {
      Map<Person, Person> personReplacementMap = new HashMap<>();
      for (Person person : personsNeededForImport)
      {
         // Null entries from getPersonsForImport are skipped, and only persons with id 0 are
         // saved.
         if (person != null && person.getId() == 0)
         {
            Person persistedPerson = personModel.saveOrUpdate(person);
            personReplacementMap.put(person, persistedPerson);
         }
      }
      return personReplacementMap;
   }

   public ImportJob getImportJob(UUID importJobId)
   {
      return importJobController.getImportJob(importJobId, true);
   }

   public void setPersonModel(PersonModel personModel)
   {
      this.personModel = personModel;
   }

   public void setSurveyModel(SurveyModel surveyModel)
   {
      this.surveyModel = surveyModel;
   }

   public List<ImportJob> findAllByUser(User user, OffsetRequest request)
   {
      return importJobController.findAll(user, request);
   }

   public int countImportJob(User owner)
   {
      return importJobController.countImportJob(owner);
   }

   public List<ImportJob> findAllByUser(User user)
   {
      return null;
   }
}
