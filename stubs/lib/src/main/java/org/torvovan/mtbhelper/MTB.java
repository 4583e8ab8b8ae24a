// Stand-in for the torvovan MTB helper: a TK25 map sheet ("Messtischblatt") in DHDN (EPSG:4314).
package org.torvovan.mtbhelper;

/**
 * Code "RRCC": row RR counts south from 55.9°N in steps of 6' (0.1°), column CC east from 5°50'E in
 * steps of 10' (1/6°).
 */
public class MTB {
	private final String mtb;
	private final int row;
	private final int col;

	public MTB(String mtb) {
		if (mtb == null || !mtb.matches("(0[1-9]|[1-9]\\d){2}")) {
			throw new IllegalArgumentException("not a TK25 sheet code: " + mtb);
		}
		this.mtb = mtb;
		this.row = Integer.parseInt(mtb.substring(0, 2));
		this.col = Integer.parseInt(mtb.substring(2));
	}

	public static int getEpsgNumber() {
		return 4314;
	}

	public String getMtb() {
		return mtb;
	}

	public String getCenterWkt() {
		return "POINT (" + (69 + 2 * col) / 12.0 + " " + (1119 - 2 * row) / 20.0 + ")";
	}

	public String getWkt() {
		double w = (34 + col) / 6.0, e = (35 + col) / 6.0, n = (560 - row) / 10.0, s = (559 - row) / 10.0;
		return "POLYGON ((" + w + " " + s + ", " + e + " " + s + ", " + e + " " + n + ", " + w + " " + n + ", " + w + " " + s + "))";
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof MTB && ((MTB) other).mtb.equals(mtb);
	}

	@Override
	public int hashCode() {
		return mtb.hashCode();
	}
}
