/*
 * Mutable holder passed to facade and model calls to describe the caller and the scope of a
 * request: user, group list, survey ids, session id and a website id that defaults to 0. The group
 * list and survey set start empty. Getters return the live collections, so callers can add to them
 * in place, and setters keep the instance they are given, even an immutable Set.of.
 */
package de.ixrolix.botanik.renbebex.controller;

import de.ixrolix.botanik.renbebex.types.User;
import de.ixrolix.botanik.renbebex.types.UserGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Who calls the back end: the user, its groups, the surveys it works on and its session. */
public class RenbeBexContext {
	private String sessionId;
	private User user;
	private List<UserGroup> userGroups = new ArrayList<>();
	private Set<Integer> surveyIds = new HashSet<>();
	private int indiciaWebsiteId;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public List<UserGroup> getUserGroups() {
		return userGroups;
	}

	public void setUserGroups(List<UserGroup> userGroups) {
		this.userGroups = userGroups;
	}

	public Set<Integer> getSurveyIds() {
		return surveyIds;
	}

	public void setSurveyIds(Set<Integer> surveyIds) {
		this.surveyIds = surveyIds;
	}

	public int getIndiciaWebsiteId() {
		return indiciaWebsiteId;
	}

	public void setIndiciaWebsiteId(int indiciaWebsiteId) {
		this.indiciaWebsiteId = indiciaWebsiteId;
	}
}
