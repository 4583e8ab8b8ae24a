/*
 * Polls for new import jobs and imports each one on a thread pool. fillQueue passes itself as the
 * callback to the dao, and handle first marks a job IMPORTING, which with the file dao moves its
 * file out of the NEW directory so that later polls do not queue it again, then submits an
 * ImportWorker. The worker picks NEW, OVERRIDE or SKIP, saves the sample through the facade and
 * records success or failure through the handler and the trigger manager.
 */
package de.lordarel.renbebex.importer;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.facade.RenbebexFacade;
import de.ixrolix.botanik.renbebex.trigger.ImportStatusTriggerManager;
import de.lordarel.renbebex.importer.model.ImportJob;
import de.lordarel.renbebex.importer.model.ImportJobCallback;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.scheduling.annotation.Scheduled;

public class QueueManager implements ImportJobCallback
{

   /**
    * NEW means no sample with this UUID exists, OVERRIDE means one exists in a survey owned by the
    * job's survey owner, and SKIP means one exists elsewhere.
    */
   public static enum ImportMode
   {
      NEW, OVERRIDE, SKIP
   };

   class ImportWorker implements Runnable
   {
      private final Logger LOGGER = LoggerFactory.getLogger(ImportWorker.class);

      private ImportJob importJob;

      public ImportWorker(ImportJob importJob)
      {
         this.importJob = importJob;
      }

      @Override
      public void run()
      {
         try
         {
            ImportMode importMode = getImportMode(importJob);
            if (ImportMode.SKIP == importMode)
            {
               importStatusTriggerManager.skipedExistingSample(importJob.getImportJobId(),
                     importJob.getSample().getUuid(),
                     importJob.getSample().getSurvey());
               // Throwing sends a skipped sample through the failure path, so the job is stored as
               // FAILURE with this message and the trigger is told about both the skip and the
               // failure.
               throw new Exception(
                     "Sample not imported, because it exists in survey: " + importJob
                           .getSample()
                           .getSurvey().getId() + " - " + importJob.getSample().getSurvey()
                           .getTitle());
            }
            if (ImportMode.OVERRIDE == importMode)
            {
               // The existing sample's id was set in getImportMode; after deleting it the id is
               // reset to 0, so saveOrUpdate stores the sample again.
               renbebexFacade.delete(importJob.getSample());
               importJob.getSample().setId(0);
            }
            long sampleId = renbebexFacade.saveOrUpdate(importJob.getSample(),
                  createContext(importJob));
            LOGGER.info("Saved sample with id {} for importJob {}", sampleId,
                  importJob.getImportJobId());
            // Success is recorded only after the sample has been saved; any exception before this
            // point leads to setFailure instead.
            importJobHandler.setSuccess(importJob);
            importStatusTriggerManager.imporetedSample(importJob.getImportJobId());
         }
         catch (Exception e)
         {
            importJobHandler.setFailure(importJob, e);
            importStatusTriggerManager.importSampleFailed(importJob.getImportJobId(), e);
            LOGGER.error("Failure importing sample: " + importJob.getSample().getUuid(),
                  e);
         }
      }
   }

   private static final Logger LOGGER = LoggerFactory.getLogger(QueueManager.class);

   @Autowired
   private ImportJobDao importJobDao;

   @Autowired
   @Qualifier("renbebexFacadeImpl")
   private RenbebexFacade renbebexFacade;

   @Autowired
   private ImportJobHandler importJobHandler;

   @Autowired
   private ImportStatusTriggerManager importStatusTriggerManager;

   private final BlockingQueue<Runnable> workQueue;
   private final BlockinigThreadPoolExecutorService threadPool;

   public QueueManager()
   {
      this(2, 2);
   }

   public QueueManager(int corePoolSize, int maximumPoolSize)
   {
      // The queue capacity equals the maximum pool size; the defaults give 2 threads and room for
      // 2 waiting jobs.
      this.workQueue = new ArrayBlockingQueue<Runnable>(maximumPoolSize);
      this.threadPool = new BlockinigThreadPoolExecutorService(corePoolSize,
            maximumPoolSize,
            30L, TimeUnit.MINUTES, workQueue);
   }

   /**
    * Besides choosing the mode, this writes the id of the existing sample into the job's sample
    * when it returns OVERRIDE; a sample without a UUID is always NEW.
    */
   public ImportMode getImportMode(ImportJob importJob)
   {
      if (importJob.getSample().getUuid() != null && renbebexFacade
            .isSampleExisting(importJob.getSample().getUuid()))
      {
         if (renbebexFacade.sampleSurveyBelongsToPerson(importJob.getSample().getUuid(),
               importJob.getSample().getSurvey().getOwner()))
         {
            importJob.getSample().setId(renbebexFacade.loadSampleId(importJob.getSample().getUuid(), createContext(importJob)));
            return ImportMode.OVERRIDE;
         }
         return ImportMode.SKIP;
      }
      return ImportMode.NEW;
   }

   public RenbeBexContext createContext(ImportJob importJob)
   {
      RenbeBexContext context = new RenbeBexContext();
      context.setUser(importJob.getStarter());
      // The session id is derived from the job id, so all samples of one import share it.
      context.setSessionId("ImpotJob-" + importJob.getImportJobId());
      return context;
   }

   /**
    * fixedDelay counts the 1000 ms from the end of one run, so polls never overlap.
    */
   @Scheduled(fixedDelay = 1000)
   public void fillQueue()
   {
      LOGGER.debug("Watching for new import jobs...");
      try
      {
         // Exceptions are caught and logged so that this failure does not stop future scheduled
         // polls.
         importJobDao.get(this);
      }
      catch (Exception e)
      {
         LOGGER.error("Failure processing import jobs", e);
      }
   }

   @Override
   public void handle(ImportJob importJob)
   {
      // The job's status is changed before it is submitted, so a slow worker cannot cause the same
      // file to be handed out again on the next poll.
      importJobHandler.setImporting(importJob);
      threadPool.execute(new ImportWorker(importJob));
   }

   public void setImportJobDao(ImportJobDao jobDao)
   {
      this.importJobDao = jobDao;

   }

   public void setRenbebexFacade(RenbebexFacade facade)
   {
      this.renbebexFacade = facade;

   }

   public void setImportJobHandler(ImportJobHandler importJobHandler)
   {
      this.importJobHandler = importJobHandler;
   }

   public void setImportStatusTriggerManager(
         ImportStatusTriggerManager importStatusTriggerManager)
   {
      this.importStatusTriggerManager = importStatusTriggerManager;
   }

}
