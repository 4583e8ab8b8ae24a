/*
 * Reads and writes surveys joined with their owner's name and email, and their publications. One
 * static map turns the joined rows into Survey objects for every query. Publications are added by
 * withPublications only where a full survey is wanted. Saving rewrites the survey row and replaces
 * all of its publications. Deleting goes through SampleModel for each sample before removing the
 * survey's comments, publications and row. Header searches combine a website filter, optional
 * parent and title conditions from where, an id list and optional paging.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.types.DataShareOption;
import de.ixrolix.botanik.renbebex.types.Person;
import de.ixrolix.botanik.renbebex.types.Publication;
import de.ixrolix.botanik.renbebex.types.Survey;
import de.ixrolix.botanik.renbebex.types.SurveyHeader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.infinitenature.commons.pagination.OffsetRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/** Surveys on the database table survey, each with its owner. */
public class SurveyModelImpl implements SurveyModel {
	/**
	 * The LEFT JOIN keeps surveys without an owner.
	 */
	private static final String SELECT = "SELECT s.*, p.first_name, p.last_name, p.email FROM survey s "
			+ "LEFT JOIN person p ON p.id = s.owner_id";

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private SampleModel sampleModel;

	/**
	 * An owner is built only when owner_id is set, and holds just its id, names and email.
	 * Availability is read by enum name, and a NULL parent_id becomes 0.
	 */
	private static Survey map(ResultSet rs, int row) throws SQLException {
		Person owner = null;
		if (rs.getObject("owner_id") != null) {
			owner = new Person(rs.getInt("owner_id"), rs.getString("first_name"), rs.getString("last_name"));
			owner.setEmail(rs.getString("email"));
		}
		String availability = rs.getString("availability");
		Survey survey = new Survey(rs.getInt("id"), rs.getString("title"),
				availability == null ? null : SurveyHeader.Availability.valueOf(availability), owner);
		survey.setParentId(rs.getInt("parent_id"));
		return survey;
	}

	@Override
	public Survey loadSurvey(int id, DataShareOption dataShareOption) {
		Survey survey = loadSurveyHeader(id, dataShareOption);
		return survey == null ? null : withPublications(survey);
	}

	/**
	 * Adds to the survey's existing publication list and returns the same object.
	 */
	private Survey withPublications(Survey survey) {
		survey.getPublications().addAll(jdbcTemplate.query("SELECT * FROM publication WHERE survey_id = ? "
				+ "ORDER BY id", PublicationModelImpl::map, survey.getId()));
		return survey;
	}

	/** The survey without its publications. */
	@Override
	public Survey loadSurveyHeader(int id, DataShareOption dataShareOption) {
		// Gives null when no survey has this id.
		return jdbcTemplate.query(SELECT + " WHERE s.id = ?", SurveyModelImpl::map, id).stream().findFirst()
				.orElse(null);
	}

	@Override
	public Survey saveOrUpdate(Survey survey) {
		// These are in the column order of the INSERT and the UPDATE.
		Object[] values = { survey.getTitle(),
				survey.getAvailability() == null ? null : survey.getAvailability().name(),
				survey.getOwner() == null ? null : survey.getOwner().getId(), survey.getParentId() };
		if (survey.getId() == 0) {
			survey.setId(JdbcInsert.insert(jdbcTemplate,
					"INSERT INTO survey (title, availability, owner_id, parent_id) VALUES (?, ?, ?, ?)", values));
		} else {
			jdbcTemplate.update("UPDATE survey SET title = ?, availability = ?, owner_id = ?, parent_id = ? "
					+ "WHERE id = ?", values[0], values[1], values[2], values[3], survey.getId());
		}
		// All stored publications of the survey are deleted and the current list is inserted
		// again, so the table mirrors the object's list.
		jdbcTemplate.update("DELETE FROM publication WHERE survey_id = ?", survey.getId());
		for (Publication publication : survey.getPublications()) {
			jdbcTemplate.update("INSERT INTO publication (survey_id, title, author, turboveg_id, \"YEAR\") "
					+ "VALUES (?, ?, ?, ?, ?)", survey.getId(), publication.getTitle(), publication.getAuthor(),
					publication.getTurbovegId(), publication.getYear());
		}
		return survey;
	}

	/** Deletes the survey with its samples and publications. */
	@Override
	public void delete(Survey survey) {
		// Samples are deleted through sampleModel, so their occurrences, comments and attributes
		// go with them.
		for (Integer sampleId : jdbcTemplate.queryForList("SELECT id FROM sample WHERE survey_id = ?",
				Integer.class, survey.getId())) {
			sampleModel.delete(sampleId);
		}
		jdbcTemplate.update("DELETE FROM comment WHERE entity_type = 'SURVEY' AND entity_id = ?", survey.getId());
		jdbcTemplate.update("DELETE FROM publication WHERE survey_id = ?", survey.getId());
		jdbcTemplate.update("DELETE FROM survey WHERE id = ?", survey.getId());
	}

	@Override
	public List<Survey> findAllSurveys() {
		return jdbcTemplate.query(SELECT + " ORDER BY s.id", SurveyModelImpl::map);
	}

	@Override
	public Collection<Integer> getChildSurveyIds(int surveyId) {
		return jdbcTemplate.queryForList("SELECT id FROM survey WHERE parent_id = ? ORDER BY id", Integer.class,
				surveyId);
	}

	@Override
	public List<SurveyHeader> findHeader(int websiteId, int parentSurveyId, String titleContains,
			OffsetRequest request, DataShareOption dataShareOption, Set<Integer> surveyIds) {
		// A non-null empty set returns at once, since "IN ()" is not valid SQL.
		if (surveyIds != null && surveyIds.isEmpty()) {
			return Collections.emptyList();
		}
		List<Object> args = new ArrayList<>();
		StringBuilder sql = new StringBuilder(SELECT + " WHERE s.website_id = ?");
		args.add(websiteId);
		sql.append(where(parentSurveyId, titleContains, args));
		if (surveyIds != null) {
			// One placeholder per id: for example, three ids give "IN (?, ?, ?)".
			sql.append(" AND s.id IN (").append(StringUtils.repeat("?", ", ", surveyIds.size())).append(")");
			args.addAll(surveyIds);
		}
		sql.append(" ORDER BY s.title, s.id");
		// A null request means no paging.
		if (request != null) {
			sql.append(" LIMIT ? OFFSET ?");
			args.add(request.getCount());
			args.add(request.getOffset());
		}
		return new ArrayList<>(jdbcTemplate.query(sql.toString(), SurveyModelImpl::map, args.toArray()));
	}

	/** Conditions on the parent (0: any) and a title part (ignoring case, blank: any). */
	private String where(int parentSurveyId, String titleContains, List<Object> args) {
		String sql = "";
		if (parentSurveyId > 0) {
			sql += " AND s.parent_id = ?";
			args.add(parentSurveyId);
		}
		if (StringUtils.isNotBlank(titleContains)) {
			sql += " AND LOWER(s.title) LIKE ?";
			args.add("%" + titleContains.toLowerCase() + "%");
		}
		return sql;
	}

	@Override
	public int countHeader(int parentSurveyId, String titleContains) {
		List<Object> args = new ArrayList<>();
		// The count applies only the parent and title conditions.
		String sql = "SELECT COUNT(*) FROM survey s WHERE TRUE" + where(parentSurveyId, titleContains, args);
		return jdbcTemplate.queryForObject(sql, Integer.class, args.toArray());
	}

	@Override
	public List<Survey> findHeadersAndPublications(int websiteId, int parentSurveyId) {
		List<Object> args = new ArrayList<>();
		args.add(websiteId);
		// A null title adds no title condition. Each survey then gets its publications, with one
		// query per survey.
		List<Survey> surveys = jdbcTemplate.query(SELECT + " WHERE s.website_id = ?"
				+ where(parentSurveyId, null, args) + " ORDER BY s.title", SurveyModelImpl::map, args.toArray());
		surveys.forEach(this::withPublications);
		return surveys;
	}

	@Override
	public List<Survey> findByTitle(String title) {
		return jdbcTemplate.query(SELECT + " WHERE s.title = ? ORDER BY s.id", SurveyModelImpl::map, title);
	}

	@Override
	public Survey getSurveyByNameAndOwner(String surveyName, Person owner) {
		// If several surveys share this title and owner, the lowest id wins; none gives null.
		return jdbcTemplate.query(SELECT + " WHERE s.title = ? AND s.owner_id = ? ORDER BY s.id",
				SurveyModelImpl::map, surveyName, owner.getId()).stream().findFirst().orElse(null);
	}
}
