/*
 * Describes a location as one of three kinds, MTB, point or shape, holding either an MTB object or
 * a WKT text together with its EPSG code.
 */
package de.ixrolix.botanik.renbebex.types;

import org.torvovan.mtbhelper.MTB;

public class Position {
	public enum PositionType {
		MTB, POINT, SHAPE
	}

	private PositionType type;
	private MTB mtb;
	private String wkt;
	private int wktEpsg;

	public PositionType getType() {
		return type;
	}

	public void setType(PositionType type) {
		this.type = type;
	}

	public MTB getMtb() {
		return mtb;
	}

	public void setMtb(MTB mtb) {
		this.mtb = mtb;
	}

	public String getWkt() {
		return wkt;
	}

	public void setWkt(String wkt) {
		this.wkt = wkt;
	}

	public int getWktEpsg() {
		return wktEpsg;
	}

	public void setWktEpsg(int wktEpsg) {
		this.wktEpsg = wktEpsg;
	}

	@Override
	public String toString() {
		// Prints the MTB value whenever an MTB object is set, and the WKT text otherwise, whatever
		// the type says.
		return type + " " + (mtb != null ? mtb.getMtb() : wkt);
	}
}
