// Stand-in for the OpenGIS CoordinateReferenceSystem: wraps the proj4j system it was made from.
package org.opengis.referencing.crs;

public record CoordinateReferenceSystem(org.locationtech.proj4j.CoordinateReferenceSystem proj4j) {
	@Override
	public String toString() {
		return proj4j.getName();
	}
}
