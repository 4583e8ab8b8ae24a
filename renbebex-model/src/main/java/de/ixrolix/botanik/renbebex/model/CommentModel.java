/*
 * Contract for attaching a comment to any CommentedType entity, together with the caller's
 * context.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.types.Comment;
import de.ixrolix.botanik.renbebex.types.CommentedType;

public interface CommentModel {
	void addComment(CommentedType entity, Comment comment, RenbeBexContext context);
}
