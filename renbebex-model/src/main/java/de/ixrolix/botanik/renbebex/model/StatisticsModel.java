/*
 * Declares survey statistics reads: one survey's counts, the counts for a list of survey ids, and
 * a survey's sample counts grouped into precision ranges.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.types.Range;
import de.ixrolix.botanik.renbebex.types.SurveyStatistic;

import java.util.List;

public interface StatisticsModel {
	SurveyStatistic loadSurveyStatistic(int surveyId);

	List<SurveyStatistic> findAllSurveyStatistics(List<Integer> surveyIds);

	List<Range> getSamplesPerPrecision(int surveyId);
}
