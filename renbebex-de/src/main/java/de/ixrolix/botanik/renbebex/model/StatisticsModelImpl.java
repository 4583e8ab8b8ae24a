/*
 * Computes per-survey figures from the sample and occurrence tables, running one query per survey,
 * and groups a survey's samples by precision.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.types.Range;
import de.ixrolix.botanik.renbebex.types.SurveyStatistic;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/** Statistics counted from tables sample and occurrence. */
public class StatisticsModelImpl implements StatisticsModel {
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public SurveyStatistic loadSurveyStatistic(int surveyId) {
		// The subselect counts samples on its own, because the join sees only samples that have
		// occurrences, so surveyId is bound twice. For example, 3 samples, one without
		// occurrences, holding 5 occurrences of 4 taxa give (3, 5, 4).
		return jdbcTemplate.queryForObject("SELECT (SELECT COUNT(*) FROM sample WHERE survey_id = ?), COUNT(o.id), "
				+ "COUNT(DISTINCT o.taxon_id) FROM occurrence o JOIN sample s ON s.id = o.sample_id WHERE s.survey_id = ?",
				(rs, row) -> new SurveyStatistic(surveyId, rs.getInt(1), rs.getInt(2), rs.getInt(3)), surveyId, surveyId);
	}

	@Override
	public List<SurveyStatistic> findAllSurveyStatistics(List<Integer> surveyIds) {
		// Runs one query per id and keeps the order of the list.
		return surveyIds.stream().map(this::loadSurveyStatistic).collect(Collectors.toList());
	}

	/** One range per distinct precision (from = to = the precision) with its number of samples. */
	@Override
	public List<Range> getSamplesPerPrecision(int surveyId) {
		// Samples without a precision are left out.
		return jdbcTemplate.query("SELECT precision, COUNT(*) FROM sample WHERE survey_id = ? AND precision IS NOT NULL "
				+ "GROUP BY precision ORDER BY precision", (rs, row) -> new Range(rs.getInt(1), rs.getInt(1), rs.getInt(2)),
				surveyId);
	}
}
