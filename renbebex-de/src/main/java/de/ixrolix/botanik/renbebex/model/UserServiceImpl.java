/*
 * Creates and loads users: a row in users points to a person row, and its id is reused as the
 * user_info id. createNewUser first looks the e-mail up in user_info. Only for an unknown e-mail
 * does getUserId find or insert the users row and its person, after which the user_info row is
 * recorded.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.error.RenbebexEnitiyNotFoundException;
import de.ixrolix.botanik.renbebex.types.Person;
import de.ixrolix.botanik.renbebex.types.User;
import de.ixrolix.botanik.renbebex.types.UserInfo;
import de.ixrolix.botanik.renbebex.types.UserInfoImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/** Users on table users (login = e-mail), each with its row in table person. */
public class UserServiceImpl implements UserService {
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private UserGroupModel userGroupModel;

	@Autowired
	private PersonModel personModel;

	/** A stored e-mail's user stays as it is: its info is returned. */
	@Override
	public UserInfo createNewUser(String firstName, String lastName, String email, String street, String zip,
			String city, String phone, String mobile, String organization) {
		try {
			// A known e-mail returns the stored info and ignores every other argument; nothing is
			// written.
			return userGroupModel.getUserInfo(email);
		} catch (RenbebexEnitiyNotFoundException e) {
			// a new e-mail: the user is created below
		}
		// Keys match the users column names that getUserId reads back.
		Map<String, String> attributes = new HashMap<>();
		attributes.put("street", street);
		attributes.put("zip", zip);
		attributes.put("city", city);
		attributes.put("phone", phone);
		attributes.put("mobile", mobile);
		attributes.put("organization", organization);
		// The id comes from table users, so user_info and users share it.
		UserInfo info = new UserInfoImpl(getUserId(attributes, firstName, lastName, email), email, firstName, lastName);
		userGroupModel.addUser(info);
		return info;
	}

	@Override
	public User getUser(int id) {
		// Person columns are mapped by PersonModelImpl.map. An unknown id raises
		// RenbebexEnitiyNotFoundException.
		return jdbcTemplate.query("SELECT u.login, p.* FROM users u JOIN person p ON p.id = u.person_id WHERE u.id = ?",
				(rs, row) -> {
					User user = new User(id);
					user.setLogin(rs.getString("login"));
					user.setPerson(PersonModelImpl.map(rs, row));
					return user;
				}, id).stream().findFirst().orElseThrow(() -> new RenbebexEnitiyNotFoundException("no user " + id));
	}

	@Override
	public int getUserId(Map<String, String> attributes, String firstName, String lastName, String email) {
		List<Integer> ids = jdbcTemplate.queryForList("SELECT id FROM users WHERE login = ?", Integer.class, email);
		// An existing login wins, so no person is created or changed then.
		if (!ids.isEmpty()) {
			return ids.get(0);
		}
		Person person = personModel.loadByEmail(email);
		// A person with this e-mail is reused; otherwise a new one is saved before its id goes
		// into the insert.
		if (person == null) {
			person = new Person(0, firstName, lastName);
			person.setEmail(email);
			personModel.saveOrUpdate(person);
		}
		return JdbcInsert.insert(jdbcTemplate, "INSERT INTO users (person_id, login, street, zip, city, phone, mobile, "
				+ "organization) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", person.getId(), email, attributes.get("street"),
				attributes.get("zip"), attributes.get("city"), attributes.get("phone"), attributes.get("mobile"),
				attributes.get("organization"));
	}
}
