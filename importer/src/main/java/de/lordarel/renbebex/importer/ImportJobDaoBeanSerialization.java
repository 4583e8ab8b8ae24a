/*
 * Keeps each import job as an XStream XML file at basePath/<status>/<creation time with colons as
 * dashes> - <job id>/<sample uuid>.xml. persist and delete both build that path from the job
 * itself, so a job's status, creation time, id and sample uuid decide which file is touched, and a
 * job must be deleted before any of them changes or its old file stays behind. get scans only the
 * NEW status directory and passes each job read from it to the callback.
 */
package de.lordarel.renbebex.importer;

import com.thoughtworks.xstream.XStream;

import de.ixrolix.botanik.renbebex.error.RenbebexError;
import de.ixrolix.botanik.renbebex.error.RenbebexException;
import de.lordarel.renbebex.importer.model.ImportJob;
import de.lordarel.renbebex.importer.model.ImportJobCallback;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportJobDaoBeanSerialization implements ImportJobDao
{
   private static final Logger LOGGER = LoggerFactory
         .getLogger(ImportJobDaoBeanSerialization.class);

   private final Path basePath;

   public ImportJobDaoBeanSerialization()
   {
      // With no argument, jobs are stored under /tmp.
      this("/tmp");
   }

   public ImportJobDaoBeanSerialization(String basePath)
   {
      this.basePath = Paths.get(basePath);
   }

   @Override
   public void persist(ImportJob importJob)
   {

      try
      {
         Files.createDirectories(createJobDir(importJob));
         // createFile fails if the file already exists, so persisting the same job twice without
         // deleting it in between raises a RenbebexException.
         Files.createFile(createJobFileName(importJob));

         XStream xstream = new XStream();
         String xml = xstream.toXML(importJob);

         Files.write(createJobFileName(importJob), xml.getBytes("utf-8"),
               StandardOpenOption.CREATE);
         LOGGER.info("Persisted sample for importJob {}.", importJob.getImportJobId());
      }
      catch (Exception e)
      {
         // Every failure is wrapped here, including failures to create directories and an existing
         // file.
         throw new RenbebexException(RenbebexError.SAVING_DATA_ERROR, "Failure persisting import Job", e);
      }

   }

   @Override
   public void delete(ImportJob importJob)
   {
      try
      {
         // A missing file is not an error; the now possibly empty job directory is left in place.
         Files.deleteIfExists(createJobFileName(importJob));
      }
      catch (IOException e)
      {
         throw new RenbebexException(RenbebexError.SAVING_DATA_ERROR, "Failure deleting import Job", e);
      }
   }

   @Override
   public void get(ImportJobCallback callback)
   {
      // Only jobs whose status directory is NEW are found, so a job that was re-persisted under
      // another status is not handed out again.
      Path dir = basePath.resolve(ImportJob.Status.NEW.toString());
      if (Files.notExists(dir))
      {
         // If no job has been persisted with status NEW yet, the directory is absent and the
         // callback is never called.
         return;
      }
      try
      {
         Files.walkFileTree(dir, new SimpleFileVisitor<Path>()
         {
            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs)
                  throws IOException
            {
               if (isXMLFile(file))
               {
                  try
                  {
                     // A failing read or callback is logged and the walk goes on with the next
                     // file, so one bad file does not stop the others.
                     callback.handle(read(file));
                  }
                  catch (Exception e)
                  {
                     LOGGER.error("Failure proccesing import file: " + file, e);
                     return FileVisitResult.CONTINUE;
                  }
               }
               return FileVisitResult.CONTINUE;
            }
         });
      }
      catch (IOException e)
      {
         // Only errors of the directory walk itself end up here, because per-file errors are
         // caught inside visitFile.
         throw new RenbebexException(RenbebexError.SAVING_DATA_ERROR, "Failure getting import Job", e);
      }
   }

   /**
    * Tests only the last path element, case-sensitively: "a/b/job.xml" passes, while "job.XML" and
    * "job.xml.bak" do not.
    */
   public static boolean isXMLFile(Path file)
   {
      return file.getName((file.getNameCount() - 1)).toString().endsWith(".xml");
   }

   public ImportJob read(Path file)
   {
      try
      {
         XStream xstream = new XStream();
         // The "**" wildcards admit these packages and all of their subpackages; XML naming any
         // other type makes fromXML throw, which is reported as DATA_ACCESS_ERROR.
         xstream.allowTypesByWildcard(new String[] {"de.ixrolix.botanik.renbebex.types.**",
               "de.lordarel.renbebex.importer.model.**", "org.torvovan.mtbhelper.**", "org.torvovan.vaguedate.**"});
         return (ImportJob) xstream.fromXML(file.toFile());
      }
      catch (Exception e)
      {
         throw new RenbebexException(RenbebexError.DATA_ACCESS_ERROR,
               "Failure reading import job from file: " + file, e);
      }
   }

   /**
    * One file per sample inside the job directory, named after the sample UUID, so all samples of
    * one job share a directory.
    */
   protected Path createJobFileName(ImportJob importJob)
   {
      return Paths.get(createJobDir(importJob).toString(),
            importJob.getSample().getUuid() + ".xml");
   }

   /**
    * Status comes first in the path, so changing a job's status moves its file into another
    * directory tree; a time such as 10:15:30 appears as 10-15-30.
    */
   protected Path createJobDir(ImportJob importJob)
   {
      // colons of the timestamp are replaced to get a valid directory name
      return Paths.get(basePath.toString(), importJob.getStatus().toString(),
            importJob.getCreationTime().toString().replace(":", "-") + " - "
                  + importJob.getImportJobId().toString());
   }
}
