// Stand-in for the jalvoNix client of the remote species warehouse: only the members this project
// calls. It answers from the project's own database (table taxon).
package org.jalvoNix;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.jalvoNix.filter.TaxaTaxonListFields;
import org.jalvoNix.types.TaxaTaxonList;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class IndiciaApi {
	private static final String SELECT = "SELECT t.id, t.name, p.name AS preferred_name, t.authority, t.taxon_group, "
			+ "t.external_key, t.taxon_meaning_id, t.preferred FROM taxon t LEFT JOIN taxon p ON p.preferred "
			+ "AND p.taxon_list_id = t.taxon_list_id AND p.taxon_meaning_id = t.taxon_meaning_id";
	private static final RowMapper<TaxaTaxonList> MAPPER = (rs, n) -> new TaxaTaxonList(rs.getInt(1),
			rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6), rs.getInt(7),
			rs.getBoolean(8));

	private final JdbcTemplate jdbcTemplate;

	public IndiciaApi(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	/** Sorted by id; a name value may hold "*" wildcards and is matched ignoring case. */
	public List<TaxaTaxonList> findTaxaTaxonList(Filter<TaxaTaxonListFields> filter) {
		List<Object> args = new ArrayList<>();
		String sql = SELECT + where(filter, args) + " ORDER BY t.id OFFSET ? ROWS";
		args.add(filter.getOffset());
		if (filter.getLimit() > 0) {
			sql += " FETCH FIRST ? ROWS ONLY";
			args.add(filter.getLimit());
		}
		return jdbcTemplate.query(sql, MAPPER, args.toArray());
	}

	public int countTaxaTaxonList(Filter<TaxaTaxonListFields> filter) {
		List<Object> args = new ArrayList<>();
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM taxon t" + where(filter, args), Integer.class,
				args.toArray());
	}

	/** @return null for an unknown id */
	public TaxaTaxonList getTaxaTaxonList(int id) {
		List<TaxaTaxonList> taxa = jdbcTemplate.query(SELECT + " WHERE t.id = ?", MAPPER, id);
		return taxa.isEmpty() ? null : taxa.get(0);
	}

	private static String where(Filter<TaxaTaxonListFields> filter, List<Object> args) {
		StringBuilder sql = new StringBuilder();
		for (Map.Entry<TaxaTaxonListFields, Object> entry : filter.getValues().entrySet()) {
			sql.append(args.isEmpty() ? " WHERE " : " AND ");
			String value = String.valueOf(entry.getValue());
			if (entry.getKey() == TaxaTaxonListFields.taxon) {
				sql.append("LOWER(t.name) LIKE LOWER(?) ESCAPE '!'");
				args.add(value.replaceAll("[!%_]", "!$0").replace('*', '%'));
			} else if (entry.getKey() == TaxaTaxonListFields.preferred) {
				sql.append("t.preferred = ?");
				args.add(Boolean.valueOf(value));
			} else {
				// the column is named by the field, the value goes in as a parameter
				sql.append("t.").append(entry.getKey().name()).append(" = ?");
				args.add(value);
			}
		}
		return sql.toString();
	}
}
