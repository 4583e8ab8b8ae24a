// Stand-in for the torvovan CRSHelper: a CRS by EPSG code (the codes this project uses), made by proj4j.
package org.torvovan.geometry;

import java.util.Map;

import org.locationtech.proj4j.CRSFactory;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public final class CRSHelper {
	private static final Map<Integer, String> PROJ4 = Map.of(
			4326, "+proj=longlat +datum=WGS84 +no_defs",
			4314, "+proj=longlat +ellps=bessel +towgs84=598.1,73.7,418.2,0.202,0.045,-2.455,6.7 +no_defs");

	private CRSHelper() {
	}

	public static CoordinateReferenceSystem getCRS(int epsg) throws FactoryException {
		String parameters = PROJ4.get(epsg);
		if (parameters == null) {
			throw new FactoryException("unknown EPSG code " + epsg);
		}
		return new CoordinateReferenceSystem(new CRSFactory().createFromParameters("EPSG:" + epsg, parameters));
	}
}
