/*
 * Stores a comment on a sample, an occurrence or a survey as a row of the comment table. The row
 * is keyed by a type word derived from the entity's runtime class, plus the entity's id.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.types.Comment;
import de.ixrolix.botanik.renbebex.types.CommentedType;
import de.ixrolix.botanik.renbebex.types.Occurrence;
import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.Survey;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/** Comments on samples, occurrences and surveys, on table comment. */
public class CommentModelImpl implements CommentModel {
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public void addComment(CommentedType entity, Comment comment, RenbeBexContext context) {
		// The type word is chosen with instanceof; "OCCURRENCE" is the same word under which
		// OccurrenceModelImpl loads and deletes occurrence comments.
		String type = entity instanceof Sample ? "SAMPLE" : entity instanceof Occurrence ? "OCCURRENCE"
				: entity instanceof Survey ? "SURVEY" : null;
		// Any other CommentedType is rejected before anything is written.
		if (type == null) {
			throw new IllegalArgumentException("comments can't be added to " + entity.getClass().getName());
		}
		jdbcTemplate.update("INSERT INTO comment (entity_type, entity_id, text) VALUES (?, ?, ?)", type,
				entity.getId(), comment.getText());
	}
}
