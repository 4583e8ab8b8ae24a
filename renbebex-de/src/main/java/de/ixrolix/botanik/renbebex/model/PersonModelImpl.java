/*
 * Reads and writes rows of the person table through a Spring-injected JdbcTemplate. Every read
 * builds on the shared SELECT and turns rows into Person objects with the static map. The
 * package-private helpers map and id are shared with other models: SampleModelImpl, for one, uses
 * id to turn users into column values. Creator and modifier are stored only as user ids, so a
 * loaded person carries User objects that hold just an id.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.types.Person;
import de.ixrolix.botanik.renbebex.types.User;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/** Persons on the database table person. */
public class PersonModelImpl implements PersonModel {
	/**
	 * Every read starts from this select, so map can rely on all person columns being present.
	 */
	private static final String SELECT = "SELECT * FROM person";

	@Autowired
	private JdbcTemplate jdbcTemplate;

	/**
	 * Usable as a Spring RowMapper through a method reference. created_by and modified_by are read
	 * with getObject(..., Integer.class) so that SQL NULL stays null; getInt would give 0.
	 */
	static Person map(ResultSet rs, int row) throws SQLException {
		Person person = new Person(rs.getInt("id"), rs.getString("first_name"), rs.getString("last_name"));
		person.setEmail(rs.getString("email"));
		person.setExternalKey(rs.getString("external_key"));
		person.setCreatedBy(user(rs.getObject("created_by", Integer.class)));
		person.setModifiedBy(user(rs.getObject("modified_by", Integer.class)));
		return person;
	}

	/**
	 * A null id means no user.
	 */
	private static User user(Integer id) {
		return id == null ? null : new User(id);
	}

	/**
	 * The reverse of user: it gives the value written to created_by or modified_by, null when
	 * there is no user.
	 */
	static Integer id(User user) {
		return user == null ? null : user.getId();
	}

	@Override
	public List<Person> findAllActivePersons() {
		// The bare WHERE active treats active as a boolean column. Rows are sorted by last name,
		// then first name.
		return jdbcTemplate.query(SELECT + " WHERE active ORDER BY last_name, first_name", PersonModelImpl::map);
	}

	@Override
	public List<Person> findAllPersons() {
		return jdbcTemplate.query(SELECT + " ORDER BY last_name, first_name", PersonModelImpl::map);
	}

	@Override
	public Person loadPerson(int id) {
		// query with findFirst is used instead of queryForObject, so an unknown id gives null
		// rather than an exception.
		return jdbcTemplate.query(SELECT + " WHERE id = ?", PersonModelImpl::map, id).stream().findFirst()
				.orElse(null);
	}

	/** Persons matching every given value; a null value is not searched for. */
	@Override
	public List<Person> findPerson(String firstName, String lastName, String externalKey, String email) {
		// WHERE TRUE lets every condition start with AND. For example, firstName "Anna" with the
		// rest null gives "... WHERE TRUE AND first_name = ?" with args [Anna]; all null returns
		// every person, unsorted.
		StringBuilder sql = new StringBuilder(SELECT + " WHERE TRUE");
		List<Object> args = new ArrayList<>();
		// Columns and values pair up by index; only values go in as parameters.
		String[] columns = { "first_name", "last_name", "external_key", "email" };
		String[] values = { firstName, lastName, externalKey, email };
		for (int i = 0; i < columns.length; i++) {
			if (values[i] != null) {
				sql.append(" AND ").append(columns[i]).append(" = ?");
				args.add(values[i]);
			}
		}
		return jdbcTemplate.query(sql.toString(), PersonModelImpl::map, args.toArray());
	}

	@Override
	public Person saveOrUpdate(Person person) {
		// These are in the column order shared by the INSERT and the UPDATE below.
		Object[] values = { person.getFirstName(), person.getLastName(), person.getEmail(), person.getExternalKey(),
				id(person.getCreatedBy()), id(person.getModifiedBy()) };
		// An id of 0 marks an unsaved person; the value JdbcInsert.insert returns becomes its id.
		if (person.getId() == 0) {
			person.setId(JdbcInsert.insert(jdbcTemplate, "INSERT INTO person (first_name, last_name, email, "
					+ "external_key, created_by, modified_by) VALUES (?, ?, ?, ?, ?, ?)", values));
		} else {
			jdbcTemplate.update("UPDATE person SET first_name = ?, last_name = ?, email = ?, external_key = ?, "
					+ "created_by = ?, modified_by = ? WHERE id = ?", values[0], values[1], values[2], values[3],
					values[4], values[5], person.getId());
		}
		return person;
	}

	@Override
	public Person loadByEmail(String email) {
		// ORDER BY id makes the oldest row win when several persons share an email.
		return jdbcTemplate.query(SELECT + " WHERE email = ? ORDER BY id", PersonModelImpl::map, email).stream()
				.findFirst().orElse(null);
	}

	@Override
	public void delete(Person person) {
		// Only the person's id is used.
		jdbcTemplate.update("DELETE FROM person WHERE id = ?", person.getId());
	}
}
