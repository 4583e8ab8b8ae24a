/*
 * Declares sample storage, keyed both by an int id and by a UUID. Saving returns a long, loading
 * goes by UUID under a context and a data share option, and deletion and attribute reads go by int
 * id. loadSampleId turns a UUID into that int id, and the existence and ownership checks take
 * UUIDs. findSamples returns a window of one survey's samples by start index and count.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.types.DataShareOption;
import de.ixrolix.botanik.renbebex.types.Person;
import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.Survey;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.infinitenature.commons.pagination.SortOrder;

public interface SampleModel {
	/**
	 * The fields a findSamples window can be ordered by, combined with a separate SortOrder.
	 */
	enum SortField {
		ID, DATE
	}

	long saveOrUpdate(Sample sample, RenbeBexContext context);

	Sample loadSample(UUID sampleUUID, RenbeBexContext context, DataShareOption dataShareOption);

	void delete(int sampleId);

	List<Sample> findSamples(int surveyId, int startIndex, int count, SortField sortField, SortOrder sortOrder,
			DataShareOption dataShareOption);

	Set<UUID> findSampleUUIDsBySurveyId(int surveyId);

	boolean hasSamples(Survey survey);

	boolean isSampleExisting(UUID sampleUUID);

	/**
	 * Same check as the single-argument overload, narrowed to one survey.
	 */
	boolean isSampleExisting(UUID sampleUUID, Survey survey);

	boolean sampleSurveyBelongsToPerson(UUID uuid, Person person);

	int loadSampleId(UUID uuid);

	String getSampleAttribute(int sampleId, int attributeId);
}
