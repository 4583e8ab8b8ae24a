// Stand-in for the torvovan position factory: only the members this project calls.
package org.torvovan.position;

import de.ixrolix.botanik.renbebex.types.Position;

public interface PositionFactory {
	/** @throws IllegalArgumentException if the code is no TK25 sheet */
	Position createFromMTB(String mtb);
}
