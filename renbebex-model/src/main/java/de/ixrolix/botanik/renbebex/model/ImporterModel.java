/*
 * Declares import jobs: a job is created from a collection of samples, the user who started it and
 * a survey name, and jobs are counted and listed per user in offset pages.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.User;
import de.ixrolix.botanik.renbebex.types.importer.ImportJob;

import java.util.Collection;
import java.util.List;

import org.infinitenature.commons.pagination.OffsetRequest;

public interface ImporterModel {
	ImportJob createImportJob(Collection<Sample> samples, User startedBy, String surveyName);

	int countImportJob(User owner);

	List<ImportJob> findAllByUser(User user, OffsetRequest request);
}
