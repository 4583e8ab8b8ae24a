/*
 * Writes an import's counters and messages with plain SQL through the JdbcTemplate. importStarted
 * inserts the import_job row, and every later call finds that row by id. Each counter is raised
 * inside the UPDATE itself, so several workers can count the same job without reading it first.
 * ImportJobController reads these rows back and turns them into progress.
 */
package de.ixrolix.botanik.renbebex.trigger;

import de.ixrolix.botanik.renbebex.types.Survey;
import de.ixrolix.botanik.renbebex.types.User;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Records an import's progress on the tables import_job and import_job_message. Every sample ends
 * as imported or failed; a skipped sample is counted as skipped and then fails.
 */
public class ImportStatusTriggerManager
{
   @Autowired
   private JdbcTemplate jdbcTemplate;

   public void importStarted(UUID importJobId, LocalDateTime creationTime, int sampleCount,
         User startedBy, String surveyName)
   {
      // The creation time is stored as a Timestamp; ImportJobController turns it back into the
      // same LocalDateTime.
      jdbcTemplate.update(
            "INSERT INTO import_job (id, started_by, survey_name, creation_time, sample_count) VALUES (?, ?, ?, ?, ?)",
            importJobId, startedBy.getId(), surveyName, Timestamp.valueOf(creationTime),
            sampleCount);
   }

   public void imporetedSample(UUID importJobId)
   {
      // If no row has this id, the update changes zero rows and raises no error.
      jdbcTemplate.update("UPDATE import_job SET imported = imported + 1 WHERE id = ?",
            importJobId);
   }

   public void skipedExistingSample(UUID importJobId, UUID sampleUuid, Survey survey)
   {
      // skipped is its own column; ImportJobController computes progress from imported and failed
      // only.
      jdbcTemplate.update("UPDATE import_job SET skipped = skipped + 1 WHERE id = ?",
            importJobId);
      addMessage(importJobId, "Skipped sample " + sampleUuid
            + ": it exists in a survey of another owner than survey " + survey.getId() + " - "
            + survey.getTitle());
   }

   public void importSampleFailed(UUID importJobId, Exception e)
   {
      jdbcTemplate.update("UPDATE import_job SET failed = failed + 1 WHERE id = ?", importJobId);
      // A null exception message ends up as "Failed: null".
      addMessage(importJobId, "Failed: " + e.getMessage());
   }

   private void addMessage(UUID importJobId, String message)
   {
      // Each message is a separate row, linked to the job by import_job_id.
      jdbcTemplate.update("INSERT INTO import_job_message (import_job_id, message) VALUES (?, ?)",
            importJobId, message);
   }
}
