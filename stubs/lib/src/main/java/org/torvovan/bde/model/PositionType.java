// Stand-in for the BDE exchange format's generated class PositionType (a sample's <position>: a TK25 sheet or a WKT geometry): only the members this project calls.
package org.torvovan.bde.model;

public class PositionType {
	private String mtb;
	private String wkt;
	private int epsg;
	private Integer precision;

	public String getMtb() {
		return mtb;
	}

	public void setMtb(String mtb) {
		this.mtb = mtb;
	}

	public String getWkt() {
		return wkt;
	}

	public void setWkt(String wkt) {
		this.wkt = wkt;
	}

	public int getEpsg() {
		return epsg;
	}

	public void setEpsg(int epsg) {
		this.epsg = epsg;
	}

	public Integer getPrecision() {
		return precision;
	}

	public void setPrecision(Integer precision) {
		this.precision = precision;
	}
}
