// Stand-in for the jalvoNix CoordinateTransformer: converts WKT between two EPSG systems via proj4j.
package org.jalvoNix.transform;

import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.ProjCoordinate;

import com.vividsolutions.jts.geom.CoordinateFilter;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;
import com.vividsolutions.jts.io.WKTWriter;

public class CoordinateTransformer {
	private final CoordinateTransform transform;

	/** @param transform null where both systems are the same */
	CoordinateTransformer(CoordinateTransform transform) {
		this.transform = transform;
	}

	public String convert(String wkt) {
		if (transform == null) {
			return wkt;
		}
		try {
			Geometry geometry = new WKTReader().read(wkt);
			ProjCoordinate target = new ProjCoordinate();
			geometry.apply((CoordinateFilter) c -> {
				transform.transform(new ProjCoordinate(c.x, c.y), target);
				c.x = target.x;
				c.y = target.y;
			});
			geometry.geometryChanged();
			return new WKTWriter().write(geometry);
		} catch (ParseException e) {
			throw new IllegalArgumentException("not WKT: " + wkt, e);
		}
	}
}
