/*
 * Stores and deletes import jobs, and hands stored jobs one at a time to a callback.
 */
package de.lordarel.renbebex.importer;

import de.lordarel.renbebex.importer.model.ImportJob;
import de.lordarel.renbebex.importer.model.ImportJobCallback;

public interface ImportJobDao
{
   void persist(ImportJob importJob);
   void delete(ImportJob importJob);

   void get(ImportJobCallback callback);

}
