package de.ixrolix.botanik.renbebex.types;

/** An entity that comments can be added to: a sample, an occurrence or a survey. */
public interface CommentedType {
	int getId();
}
