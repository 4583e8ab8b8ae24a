/*
 * Lists location codes and resolves a list of such codes to positions.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.types.Position;

import java.util.List;

public interface LocationModel {
	List<String> getLocationCodes();

	List<Position> findPositions(List<String> codes);
}
