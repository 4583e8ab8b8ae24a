/*
 * Reads import_job rows with the JdbcTemplate and maps each one to the renbebex ImportJob type,
 * with a computed progress and, on request, its messages.
 */
package org.renbebex.jpa.controller;

import de.ixrolix.botanik.renbebex.error.RenbebexEnitiyNotFoundException;
import de.ixrolix.botanik.renbebex.types.User;
import de.ixrolix.botanik.renbebex.types.importer.ImportJob;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.infinitenature.commons.pagination.OffsetRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/** Reads the imports recorded by ImportStatusTriggerManager. */
public class ImportJobController
{
   /**
    * The trailing space lets the WHERE clauses be appended directly; the skipped column is not
    * read.
    */
   private static final String SELECT = "SELECT id, started_by, survey_name, creation_time, sample_count, imported, failed FROM import_job ";

   @Autowired
   private JdbcTemplate jdbcTemplate;

   public ImportJob getImportJob(UUID importJobId, boolean withMessages)
   {
      // If no row matches, RenbebexEnitiyNotFoundException is thrown; otherwise the first row is
      // returned.
      List<ImportJob> jobs = jdbcTemplate.query(SELECT + "WHERE id = ?",
            (rs, row) -> map(rs, withMessages), importJobId);
      if (jobs.isEmpty())
      {
         throw new RenbebexEnitiyNotFoundException("No import job " + importJobId);
      }
      return jobs.get(0);
   }

   /** The user's imports, newest first, with their messages. */
   public List<ImportJob> findAll(User user, OffsetRequest request)
   {
      // Paging is done in SQL; for example, offset 0 and count 100 give the 100 newest jobs of
      // this user.
      return jdbcTemplate.query(
            SELECT + "WHERE started_by = ? ORDER BY creation_time DESC LIMIT ? OFFSET ?",
            (rs, row) -> map(rs, true), user.getId(), request.getCount(), request.getOffset());
   }

   public int countImportJob(User owner)
   {
      // COUNT(*) always returns one row, so queryForObject does not fail on a user without jobs.
      return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM import_job WHERE started_by = ?",
            Integer.class, owner.getId());
   }

   /** The progress is the share of samples imported or failed (skipped ones fail too). */
   private ImportJob map(ResultSet rs, boolean withMessages) throws SQLException
   {
      UUID id = rs.getObject("id", UUID.class);
      int count = rs.getInt("sample_count");
      // For example, 4 samples with 2 imported and 1 failed give 3 / 4f = 0.75; the float cast
      // avoids integer division, which would give 0. A job with 0 samples counts as done with 1.
      float progress = count == 0 ? 1F
            : (rs.getInt("imported") + rs.getInt("failed")) / (float) count;
      // A second query runs for each row, so findAll costs one extra query per job; rows are
      // ordered by message id.
      List<String> messages = withMessages ? jdbcTemplate.queryForList(
            "SELECT message FROM import_job_message WHERE import_job_id = ? ORDER BY id",
            String.class, id) : new ArrayList<>();
      // Only the starter's id is loaded into the User.
      return new ImportJob(id, progress, messages, new User(rs.getInt("started_by")),
            rs.getString("survey_name"), rs.getTimestamp("creation_time").toLocalDateTime());
   }
}
