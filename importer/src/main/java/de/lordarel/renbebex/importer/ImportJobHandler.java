/*
 * Moves an import job from one status to another by deleting its stored file, changing the status
 * and persisting the job again through the injected dao. The delete has to come before the status
 * change, because the dao derives the file path from the current status; done the other way round,
 * the old file would stay behind. A failure additionally stores the exception text on the job.
 */
package de.lordarel.renbebex.importer;

import de.lordarel.renbebex.importer.model.ImportJob;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ImportJobHandler
{

   private static final Logger LOGGER = LoggerFactory.getLogger(ImportJobHandler.class);

   @Autowired
   private ImportJobDao importJobDao;

   public void setImporting(ImportJob importJob)
   {
      setStatus(importJob, ImportJob.Status.IMPORTING);
   }

   private void setStatus(ImportJob importJob, ImportJob.Status status)
   {
      LOGGER.info("Setting status for sample {} from importJob {}, to {}",
            importJob.getSample().getUuid(), importJob.getImportJobId(), status);
      importJobDao.delete(importJob);
      importJob.setStatus(status);
      importJobDao.persist(importJob);
   }

   public void setSuccess(ImportJob importJob)
   {
      setStatus(importJob, ImportJob.Status.SUCCESS);

   }

   public void setFailure(ImportJob importJob, Exception e)
   {
      importJobDao.delete(importJob);
      // The stored message is the exception message followed by a newline and the full stack
      // trace; a message-less exception yields the text "null" in front.
      importJob.setMessage(e.getMessage() + "\n" + getStackTrace(e));
      importJob.setStatus(ImportJob.Status.FAILURE);
      importJobDao.persist(importJob);
   }

   /**
    * Renders the stack trace, including causes, into a string by printing it to an in-memory
    * writer.
    */
   public static String getStackTrace(final Throwable throwable)
   {
      final Writer result = new StringWriter();
      final PrintWriter printWriter = new PrintWriter(result);
      throwable.printStackTrace(printWriter);
      return result.toString();
   }

   public void setImportJobDao(ImportJobDao importJobDao)
   {
      this.importJobDao = importJobDao;
   }

}
