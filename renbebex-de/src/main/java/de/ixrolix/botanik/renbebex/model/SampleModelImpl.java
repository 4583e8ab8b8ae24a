/*
 * Stores and loads samples together with their occurrences and comments, and answers lookups and
 * existence checks by id, uuid, survey and owner. Saving writes the sample row. On an update it
 * first clears the stored occurrences and comments, then writes the current ones, so the database
 * mirrors the object. Loading reads the sample row, resolves the survey through SurveyModelImpl,
 * the recorder through PersonModel and the comments from the comment table. It then asks
 * OccurrenceModelImpl for the sample's occurrences and links each one back. Sample and occurrence
 * comments share one table, told apart by entity_type SAMPLE or OCCURRENCE.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.error.RenbebexEnitiyNotFoundException;
import de.ixrolix.botanik.renbebex.types.Comment;
import de.ixrolix.botanik.renbebex.types.DataShareOption;
import de.ixrolix.botanik.renbebex.types.Occurrence;
import de.ixrolix.botanik.renbebex.types.OccurrenceFilter;
import de.ixrolix.botanik.renbebex.types.Person;
import de.ixrolix.botanik.renbebex.types.Position;
import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.Survey;
import de.ixrolix.botanik.renbebex.types.User;

import java.sql.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ArrayUtils;
import org.infinitenature.commons.pagination.SortOrder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.torvovan.mtbhelper.MTB;
import org.torvovan.vaguedate.VagueDate;

/** Samples on the table sample, with their occurrences, comments, position, date, recorder and survey. */
public class SampleModelImpl implements SampleModel {
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private SurveyModelImpl surveyModel;

	@Autowired
	private PersonModel personModel;

	/**
	 * Used both to insert occurrences on save and to load them filtered by sample id.
	 */
	@Autowired
	private OccurrenceModelImpl occurrenceModel;

	@Override
	public long saveOrUpdate(Sample sample, RenbeBexContext context) {
		// A new sample gets a random uuid before it is written, and keeps it on later saves.
		if (sample.getUuid() == null) {
			sample.setUuid(UUID.randomUUID());
		}
		Position position = sample.getPosition();
		VagueDate date = sample.getDate();
		// The creator is the sample's createdBy, else the context user, else null; context may be
		// null. The modifier below falls back to this creator.
		User creator = sample.getCreatedBy() != null ? sample.getCreatedBy() : context == null ? null : context.getUser();
		// These are in column order. A date is stored as start and end java.sql.Date plus the
		// type's enum name. A position is stored as its type name, MTB string, WKT and EPSG code.
		// An absent date or position writes nulls to all of its columns.
		Object[] values = { sample.getUuid(), sample.getSurvey().getId(),
				sample.getRecorder() == null ? null : sample.getRecorder().getId(),
				date == null ? null : Date.valueOf(date.getFrom()), date == null ? null : Date.valueOf(date.getTo()),
				date == null ? null : date.getType().name(), position == null ? null : position.getType().name(),
				position == null || position.getMtb() == null ? null : position.getMtb().getMtb(),
				position == null ? null : position.getWkt(), position == null ? null : position.getWktEpsg(),
				sample.getPrecision(), sample.getLocationComment(), PersonModelImpl.id(creator),
				PersonModelImpl.id(sample.getModifiedBy() != null ? sample.getModifiedBy() : creator) };
		// An id of 0 marks an unsaved sample; the value JdbcInsert.insert returns becomes its id.
		if (sample.getId() == 0) {
			sample.setId(JdbcInsert.insert(jdbcTemplate, "INSERT INTO sample (uuid, survey_id, recorder_id, "
					+ "date_start, date_end, date_type, position_type, mtb, wkt, wkt_epsg, precision, "
					+ "location_comment, created_by, modified_by) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					values));
		} else {
			// ArrayUtils.add appends the id as the 15th parameter, for the WHERE.
			jdbcTemplate.update("UPDATE sample SET uuid = ?, survey_id = ?, recorder_id = ?, date_start = ?, "
					+ "date_end = ?, date_type = ?, position_type = ?, mtb = ?, wkt = ?, wkt_epsg = ?, precision = ?, "
					+ "location_comment = ?, created_by = ?, modified_by = ? WHERE id = ?",
					ArrayUtils.add(values, sample.getId()));
			// Removes the occurrences and comments stored earlier, so that writing them again
			// below doesn't duplicate them.
			deleteContent(sample.getId());
		}
		// Runs after both branches, so the sample id is set by then.
		insertComments("SAMPLE", sample.getId(), sample.getComments());
		// Each occurrence is linked to this sample before its insert. Its comments are written
		// after the insert, using the id the occurrence holds at that point.
		for (Occurrence occurrence : sample.getOccurrences()) {
			occurrence.setSample(sample);
			occurrenceModel.insert(occurrence);
			insertComments("OCCURRENCE", occurrence.getId(), occurrence.getComments());
		}
		return sample.getId();
	}

	/**
	 * Writes one row per comment, keyed by entity_type and entity_id; an empty list writes
	 * nothing.
	 */
	private void insertComments(String entityType, int id, List<Comment> comments) {
		for (Comment comment : comments) {
			jdbcTemplate.update("INSERT INTO comment (entity_type, entity_id, text) VALUES (?, ?, ?)", entityType,
					id, comment.getText());
		}
	}

	/** Deletes the sample's occurrences and the comments of both. */
	private void deleteContent(int sampleId) {
		// Occurrence comments go first, while the subquery can still find the occurrences by
		// sample_id; once the occurrences are deleted, those comments could no longer be matched.
		jdbcTemplate.update("DELETE FROM comment WHERE entity_type = 'OCCURRENCE' AND entity_id IN "
				+ "(SELECT id FROM occurrence WHERE sample_id = ?)", sampleId);
		jdbcTemplate.update("DELETE FROM occurrence WHERE sample_id = ?", sampleId);
		jdbcTemplate.update("DELETE FROM comment WHERE entity_type = 'SAMPLE' AND entity_id = ?", sampleId);
	}

	@Override
	public Sample loadSample(UUID sampleUUID, RenbeBexContext context, DataShareOption dataShareOption) {
		// queryForList makes an unknown uuid give null rather than an exception; if several rows
		// match, the first id is used.
		List<Integer> ids = jdbcTemplate.queryForList("SELECT id FROM sample WHERE uuid = ?", Integer.class,
				sampleUUID);
		return ids.isEmpty() ? null : loadWithOccurrences(ids.get(0), context, dataShareOption);
	}

	/**
	 * The filter holds only this sample id. The loaded occurrences are then pointed at this same
	 * Sample instance.
	 */
	private Sample loadWithOccurrences(int id, RenbeBexContext context, DataShareOption dataShareOption) {
		Sample sample = loadHeader(id);
		OccurrenceFilter filter = new OccurrenceFilter();
		filter.setSampleId(new int[] { id });
		List<Occurrence> occurrences = occurrenceModel.findOccurrences(filter, 0, 0, null, null, null, null, context,
				dataShareOption);
		occurrences.forEach(occurrence -> occurrence.setSample(sample));
		sample.setOccurrences(occurrences);
		return sample;
	}

	/** The sample with its survey, recorder, position, date and comments, without occurrences. */
	Sample loadHeader(int id) {
		// queryForObject throws Spring's EmptyResultDataAccessException when no row has this id.
		return jdbcTemplate.queryForObject("SELECT * FROM sample WHERE id = ?", (rs, row) -> {
			Sample sample = new Sample();
			sample.setId(rs.getInt("id"));
			sample.setUuid(rs.getObject("uuid", UUID.class));
			// The survey is loaded as a header, without publications.
			sample.setSurvey(surveyModel.loadSurveyHeader(rs.getInt("survey_id"), DataShareOption.NONE));
			if (rs.getObject("recorder_id") != null) {
				sample.setRecorder(personModel.loadPerson(rs.getInt("recorder_id")));
			}
			// A non-null date_type marks a stored date; saveOrUpdate writes all three date columns
			// null together.
			if (rs.getString("date_type") != null) {
				sample.setDate(new VagueDate(rs.getDate("date_start").toLocalDate(),
						rs.getDate("date_end").toLocalDate(), VagueDate.Type.valueOf(rs.getString("date_type"))));
			}
			// position_type plays the same role for the position columns.
			if (rs.getString("position_type") != null) {
				Position position = new Position();
				position.setType(Position.PositionType.valueOf(rs.getString("position_type")));
				position.setMtb(rs.getString("mtb") == null ? null : new MTB(rs.getString("mtb")));
				position.setWkt(rs.getString("wkt"));
				// A NULL wkt_epsg and a NULL precision below both read as 0 through getInt.
				position.setWktEpsg(rs.getInt("wkt_epsg"));
				sample.setPosition(position);
			}
			sample.setPrecision(rs.getInt("precision"));
			sample.setLocationComment(rs.getString("location_comment"));
			Integer createdBy = rs.getObject("created_by", Integer.class);
			sample.setCreatedBy(createdBy == null ? null : new User(createdBy));
			Integer modifiedBy = rs.getObject("modified_by", Integer.class);
			sample.setModifiedBy(modifiedBy == null ? null : new User(modifiedBy));
			// Comments are added in insertion order, by comment id.
			sample.getComments().addAll(loadComments("SAMPLE", sample.getId()));
			return sample;
		}, id);
	}

	List<Comment> loadComments(String entityType, int id) {
		return jdbcTemplate.query("SELECT text FROM comment WHERE entity_type = ? AND entity_id = ? ORDER BY id",
				(rs, row) -> new Comment(rs.getString(1)), entityType, id);
	}

	@Override
	public void delete(int sampleId) {
		// Removes the rows that depend on the sample before the sample row itself.
		deleteContent(sampleId);
		jdbcTemplate.update("DELETE FROM sample_attribute WHERE sample_id = ?", sampleId);
		jdbcTemplate.update("DELETE FROM sample WHERE id = ?", sampleId);
	}

	@Override
	public List<Sample> findSamples(int surveyId, int startIndex, int count, SortField sortField,
			SortOrder sortOrder, DataShareOption dataShareOption) {
		// The sort column comes only from the enum: DATE gives date_start, anything else gives id.
		// id is always the last key, to keep pages stable. For example, DATE with DESC gives
		// "ORDER BY date_start DESC, id LIMIT ? OFFSET ?".
		String sql = "SELECT id FROM sample WHERE survey_id = ? ORDER BY "
				+ (sortField == SortField.DATE ? "date_start" : "id") + (sortOrder == SortOrder.DESC ? " DESC" : "")
				+ ", id LIMIT ? OFFSET ?";
		// A count of 0 or less means no limit, passed as Integer.MAX_VALUE.
		List<Integer> ids = jdbcTemplate.queryForList(sql, Integer.class, surveyId,
				count > 0 ? count : Integer.MAX_VALUE, startIndex);
		// Runs one header load and one occurrence query per id, with no context.
		return ids.stream().map(id -> loadWithOccurrences(id, null, dataShareOption)).collect(Collectors.toList());
	}

	@Override
	public Set<UUID> findSampleUUIDsBySurveyId(int surveyId) {
		// The HashSet drops repeated uuids.
		return new HashSet<>(
				jdbcTemplate.queryForList("SELECT uuid FROM sample WHERE survey_id = ?", UUID.class, surveyId));
	}

	@Override
	public boolean hasSamples(Survey survey) {
		return exists("SELECT COUNT(*) FROM sample WHERE survey_id = ?", survey.getId());
	}

	@Override
	public boolean isSampleExisting(UUID sampleUUID) {
		return exists("SELECT COUNT(*) FROM sample WHERE uuid = ?", sampleUUID);
	}

	@Override
	public boolean isSampleExisting(UUID sampleUUID, Survey survey) {
		return exists("SELECT COUNT(*) FROM sample WHERE uuid = ? AND survey_id = ?", sampleUUID, survey.getId());
	}

	@Override
	public boolean sampleSurveyBelongsToPerson(UUID uuid, Person person) {
		return exists("SELECT COUNT(*) FROM sample s JOIN survey v ON v.id = s.survey_id WHERE s.uuid = ? "
				+ "AND v.owner_id = ?", uuid, person.getId());
	}

	/**
	 * Any count above 0 counts as existing.
	 */
	private boolean exists(String sql, Object... args) {
		return jdbcTemplate.queryForObject(sql, Integer.class, args) > 0;
	}

	@Override
	public int loadSampleId(UUID uuid) {
		// Unlike loadSample, an unknown uuid throws here instead of giving null.
		List<Integer> ids = jdbcTemplate.queryForList("SELECT id FROM sample WHERE uuid = ?", Integer.class, uuid);
		if (ids.isEmpty()) {
			throw new RenbebexEnitiyNotFoundException("No sample with uuid " + uuid);
		}
		return ids.get(0);
	}

	@Override
	public String getSampleAttribute(int sampleId, int attributeId) {
		// Gives null when the sample has no value for this attribute.
		return jdbcTemplate.queryForList("SELECT attribute_value FROM sample_attribute WHERE sample_id = ? "
				+ "AND attribute_id = ?", String.class, sampleId, attributeId).stream().findFirst().orElse(null);
	}
}
