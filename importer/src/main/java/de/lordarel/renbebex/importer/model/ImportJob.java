/*
 * Holds one sample of an import, the import's id, its creation time and its starter, all fixed at
 * construction. Status and message are the only mutable fields, and status starts as NEW.
 */
package de.lordarel.renbebex.importer.model;

import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.User;

import java.time.LocalDateTime;
import java.util.UUID;

/**
 * One sample of an import, queued as an XML file (written by XStream) in the folder of its
 * status.
 */
public class ImportJob
{
   /**
    * The status also names the folder that holds the job's file, as the SUCCESS folder in the
    * tests shows.
    */
   public enum Status
   {
      NEW, IMPORTING, SUCCESS, FAILURE
   }

   private final Sample sample;
   /**
    * Identifies the import this sample belongs to, so one import spans several ImportJob objects.
    */
   private final UUID importJobId;
   private final LocalDateTime creationTime;
   private final User starter;
   private Status status = Status.NEW;
   /**
    * Null until set.
    */
   private String message;

   public ImportJob(Sample sample, UUID importJobId, LocalDateTime creationTime, User starter)
   {
      this.sample = sample;
      this.importJobId = importJobId;
      this.creationTime = creationTime;
      this.starter = starter;
   }

   public Sample getSample()
   {
      return sample;
   }

   public UUID getImportJobId()
   {
      return importJobId;
   }

   public LocalDateTime getCreationTime()
   {
      return creationTime;
   }

   public User getStarter()
   {
      return starter;
   }

   public Status getStatus()
   {
      return status;
   }

   public void setStatus(Status status)
   {
      this.status = status;
   }

   public String getMessage()
   {
      return message;
   }

   public void setMessage(String message)
   {
      this.message = message;
   }
}
