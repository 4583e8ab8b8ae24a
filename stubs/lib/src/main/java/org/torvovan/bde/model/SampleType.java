// Stand-in for the BDE exchange format's generated class SampleType (a <sample> with its occurrences): only the members this project calls.
package org.torvovan.bde.model;

import java.util.ArrayList;
import java.util.List;

public class SampleType {
	public static class Occurrences {
		private final List<OccurrenceType> occurrence = new ArrayList<>();

		public List<OccurrenceType> getOccurrence() {
			return occurrence;
		}
	}

	private String uuid;
	private String project;
	private PositionType position;
	private DateType date;
	private CommentType comment;
	/** The recorders, resolved to PersonType objects. */
	private final List<Object> recorders = new ArrayList<>();
	private final Occurrences occurrences = new Occurrences();

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getProject() {
		return project;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public PositionType getPosition() {
		return position;
	}

	public void setPosition(PositionType position) {
		this.position = position;
	}

	public DateType getDate() {
		return date;
	}

	public void setDate(DateType date) {
		this.date = date;
	}

	public CommentType getComment() {
		return comment;
	}

	public void setComment(CommentType comment) {
		this.comment = comment;
	}

	public List<Object> getRecorders() {
		return recorders;
	}

	public Occurrences getOccurrences() {
		return occurrences;
	}

	@Override
	public String toString() {
		return "SampleType [uuid=" + uuid + ", project=" + project + "]";
	}
}
