/*
 * Declares publication reads: a plain list, a list pairing each publication with its survey, and a
 * page of those pairs filtered by title, author and turbovegId.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.types.Publication;
import de.ixrolix.botanik.renbebex.types.SurveyPublication;

import java.util.List;

import org.infinitenature.commons.pagination.Page;
import org.infinitenature.commons.pagination.PageRequest;

public interface PublicationModel {
	List<Publication> findPublications();

	List<SurveyPublication> findAllPublications();

	Page<SurveyPublication> findPublications(String title, String author, String turbovegId, PageRequest pageRequest);
}
