package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.types.Position;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.torvovan.position.PositionFactory;

/** Places by their MTB codes: the codes of the stored samples and their positions. */
public class LocationModelImpl implements LocationModel {
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private PositionFactory positionFactory;

	@Override
	public List<String> getLocationCodes() {
		// Samples without an MTB code are left out; each code appears once, in sorted order.
		return jdbcTemplate.queryForList("SELECT DISTINCT mtb FROM sample WHERE mtb IS NOT NULL ORDER BY mtb",
				String.class);
	}

	@Override
	public List<Position> findPositions(List<String> codes) {
		// Returns one position per code, in the order of the input list.
		List<Position> positions = new ArrayList<>(codes.size());
		codes.forEach(code -> positions.add(positionFactory.createFromMTB(code)));
		return positions;
	}
}
