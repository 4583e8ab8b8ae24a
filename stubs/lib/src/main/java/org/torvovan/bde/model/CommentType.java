// Stand-in for the BDE exchange format's generated class CommentType (the <comment> texts of a sample or occurrence): only the members this project calls.
package org.torvovan.bde.model;

import java.util.ArrayList;
import java.util.List;

public class CommentType {
	private final List<String> comments = new ArrayList<>();

	public List<String> getComments() {
		return comments;
	}
}
