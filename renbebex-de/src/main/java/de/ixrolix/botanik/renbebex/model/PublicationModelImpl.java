/*
 * Reads publications on their own or joined with the survey they belong to, and pages filtered
 * searches over them. mapWithSurvey reuses map for the publication columns and adds a SurveyHeader
 * built from the aliased survey columns s_id and s_title. The paged search runs a count and a page
 * query over the same FROM and WHERE and shares their argument list.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.types.Publication;
import de.ixrolix.botanik.renbebex.types.SurveyHeader;
import de.ixrolix.botanik.renbebex.types.SurveyPublication;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.infinitenature.commons.pagination.Page;
import org.infinitenature.commons.pagination.PageRequest;
import org.infinitenature.commons.pagination.impl.PageImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/** Publications on table publication, with their survey from table survey. */
public class PublicationModelImpl implements PublicationModel {
	/**
	 * The LEFT JOIN keeps publications without a survey; for those, s_id is NULL.
	 */
	private static final String FROM = " FROM publication p LEFT JOIN survey s ON s.id = p.survey_id";

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * SurveyModelImpl also uses this to load a survey's publications. A NULL year becomes 0
	 * through getInt.
	 */
	static Publication map(ResultSet rs, int row) throws SQLException {
		return new Publication(rs.getInt("id"), rs.getString("title"), rs.getString("author"),
				rs.getString("turboveg_id"), rs.getInt("year"));
	}

	/**
	 * The survey columns are selected under the aliases s_id and s_title, so they don't clash with
	 * the publication's own id and title.
	 */
	private static SurveyPublication mapWithSurvey(ResultSet rs, int row) throws SQLException {
		SurveyHeader survey = null;
		// A NULL s_id means there is no joined survey, and the header stays null.
		if (rs.getObject("s_id") != null) {
			survey = new SurveyHeader();
			survey.setId(rs.getInt("s_id"));
			survey.setTitle(rs.getString("s_title"));
		}
		return new SurveyPublication(map(rs, row), survey);
	}

	@Override
	public List<Publication> findPublications() {
		return jdbcTemplate.query("SELECT * FROM publication ORDER BY id", PublicationModelImpl::map);
	}

	@Override
	public List<SurveyPublication> findAllPublications() {
		return jdbcTemplate.query("SELECT p.*, s.id s_id, s.title s_title" + FROM + " ORDER BY p.id",
				PublicationModelImpl::mapWithSurvey);
	}

	/** Publications whose title and author contain the given parts (ignoring case) and with the given Turboveg id; null
	 * values are not searched for. */
	@Override
	public Page<SurveyPublication> findPublications(String title, String author, String turbovegId,
			PageRequest pageRequest) {
		StringBuilder where = new StringBuilder(" WHERE TRUE");
		List<Object> args = new ArrayList<>();
		if (title != null) {
			where.append(" AND LOWER(p.title) LIKE ?");
			// The lowercased part is wrapped in % on both sides. For example, title "Flora"
			// becomes '%flora%' and matches "Rote Liste der flora".
			args.add("%" + title.toLowerCase() + "%");
		}
		if (author != null) {
			where.append(" AND LOWER(p.author) LIKE ?");
			args.add("%" + author.toLowerCase() + "%");
		}
		if (turbovegId != null) {
			where.append(" AND p.turboveg_id = ?");
			args.add(turbovegId);
		}
		// The count runs before limit and offset are added, because its SQL holds only the filter
		// placeholders.
		Long total = jdbcTemplate.queryForObject("SELECT COUNT(*)" + FROM + where, Long.class, args.toArray());
		// Count, then offset, match the order of LIMIT ? OFFSET ?. For example, count 20 and
		// offset 40 give the 41st to 60th publications by id.
		args.add(pageRequest.getCount());
		args.add(pageRequest.getOffset());
		return new PageImpl<>(jdbcTemplate.query("SELECT p.*, s.id s_id, s.title s_title" + FROM + where
				+ " ORDER BY p.id LIMIT ? OFFSET ?", PublicationModelImpl::mapWithSurvey, args.toArray()), total);
	}
}
