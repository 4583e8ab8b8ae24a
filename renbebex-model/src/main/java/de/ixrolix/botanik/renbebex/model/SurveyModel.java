/*
 * Declares survey storage and search. A survey comes either as a full Survey, which extends
 * SurveyHeader with publications, or as a header alone, and both loads take a data share option.
 * Surveys nest under a parent id, so child ids, header searches and counts are all scoped by
 * parent. findHeader returns an offset window, while countHeader gives the total.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.types.DataShareOption;
import de.ixrolix.botanik.renbebex.types.Person;
import de.ixrolix.botanik.renbebex.types.Survey;
import de.ixrolix.botanik.renbebex.types.SurveyHeader;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.infinitenature.commons.pagination.OffsetRequest;

public interface SurveyModel {
	/**
	 * Returns the full survey with its publication list; loadSurveyHeader returns only the summary
	 * fields.
	 */
	Survey loadSurvey(int id, DataShareOption dataShareOption);

	SurveyHeader loadSurveyHeader(int id, DataShareOption dataShareOption);

	Survey saveOrUpdate(Survey survey);

	void delete(Survey survey);

	List<Survey> findAllSurveys();

	Collection<Integer> getChildSurveyIds(int surveyId);

	/** Headers below the parent (0: all) whose title contains the text, limited to surveyIds unless null. */
	List<SurveyHeader> findHeader(int websiteId, int parentSurveyId, String titleContains, OffsetRequest request,
			DataShareOption dataShareOption, Set<Integer> surveyIds);

	/**
	 * Counts by parent and title text only, unlike findHeader, which also takes a website id and a
	 * survey id set.
	 */
	int countHeader(int parentSurveyId, String titleContains);

	List<Survey> findHeadersAndPublications(int websiteId, int parentSurveyId);

	List<Survey> findByTitle(String title);

	Survey getSurveyByNameAndOwner(String surveyName, Person owner);
}
