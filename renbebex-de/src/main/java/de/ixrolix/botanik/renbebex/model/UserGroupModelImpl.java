/*
 * Reads and writes user rows in user_info and lists a user's group names from user_group, all
 * through plain JdbcTemplate SQL.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.error.RenbebexEnitiyNotFoundException;
import de.ixrolix.botanik.renbebex.types.UserGroup;
import de.ixrolix.botanik.renbebex.types.UserInfo;
import de.ixrolix.botanik.renbebex.types.UserInfoImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/** User infos on table user_info, a user's groups (e.g. "tv2uploader", "12_admin") on table user_group. */
public class UserGroupModelImpl implements UserGroupModel {
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public UserInfo getUserInfo(String email) {
		// When several rows share the e-mail, the lowest user_id wins. No row raises
		// RenbebexEnitiyNotFoundException.
		return jdbcTemplate.query("SELECT * FROM user_info WHERE email = ? ORDER BY user_id",
				(rs, row) -> new UserInfoImpl(rs.getInt("user_id"), rs.getString("email"), rs.getString("first_name"),
						rs.getString("last_name")), email).stream().findFirst()
				.orElseThrow(() -> new RenbebexEnitiyNotFoundException("no user with e-mail " + email));
	}

	@Override
	public void addUser(UserInfo userInfo) {
		// MERGE with KEY (user_id) updates the row of that id if present, else inserts it.
		jdbcTemplate.update("MERGE INTO user_info (user_id, email, first_name, last_name) KEY (user_id) VALUES (?, ?, ?, ?)",
				userInfo.getId(), userInfo.getEmail(), userInfo.getFirstName(), userInfo.getLastName());
	}

	@Override
	public List<UserGroup> getUserGroups(int userId) {
		// Group names come back sorted by name, and a user without groups gets an empty list.
		return jdbcTemplate.query("SELECT name FROM user_group WHERE user_id = ? ORDER BY name",
				(rs, row) -> new UserGroup(rs.getString(1)), userId);
	}
}
