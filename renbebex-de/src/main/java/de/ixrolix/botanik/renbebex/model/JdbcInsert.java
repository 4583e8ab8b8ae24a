/*
 * Runs one parameterised INSERT through JdbcTemplate and returns the key the database generated
 * for the row.
 */
package de.ixrolix.botanik.renbebex.model;

import java.sql.PreparedStatement;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

/** Runs an INSERT with parameters and returns the generated id. */
public final class JdbcInsert {
	private JdbcInsert() {
	}

	public static int insert(JdbcTemplate jdbcTemplate, String sql, Object... args) {
		KeyHolder key = new GeneratedKeyHolder();
		jdbcTemplate.update(con -> {
			// Naming the column "ID" asks the driver to return that generated column as the key.
			PreparedStatement ps = con.prepareStatement(sql, new String[] { "ID" });
			for (int i = 0; i < args.length; i++) {
				// JDBC parameters are 1-based, so args[0] binds to the first "?".
				ps.setObject(i + 1, args[i]);
			}
			return ps;
		}, key);
		return key.getKey().intValue();
	}
}
