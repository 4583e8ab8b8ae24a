// Stand-in for the torvovan position factory: an MTB position carries the sheet and its area in EPSG:4314.
package org.torvovan.position;

import org.torvovan.mtbhelper.MTB;

import de.ixrolix.botanik.renbebex.types.Position;

public class PositionFactoryImpl implements PositionFactory {
	@Override
	public Position createFromMTB(String mtb) {
		MTB sheet = new MTB(mtb);
		Position position = new Position();
		position.setType(Position.PositionType.MTB);
		position.setMtb(sheet);
		position.setWkt(sheet.getWkt());
		position.setWktEpsg(MTB.getEpsgNumber());
		return position;
	}
}
