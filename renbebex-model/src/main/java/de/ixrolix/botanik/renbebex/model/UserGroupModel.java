/*
 * Declares reading user info by e-mail, adding user info, and listing the groups a user id belongs
 * to.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.types.UserGroup;
import de.ixrolix.botanik.renbebex.types.UserInfo;

import java.util.List;

public interface UserGroupModel {
	/** @throws de.ixrolix.botanik.renbebex.error.RenbebexEnitiyNotFoundException for an unknown e-mail */
	UserInfo getUserInfo(String email);

	void addUser(UserInfo userInfo);

	List<UserGroup> getUserGroups(int userId);
}
