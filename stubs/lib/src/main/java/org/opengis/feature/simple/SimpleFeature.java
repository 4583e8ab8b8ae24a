// Stand-in for the OpenGIS SimpleFeature: attribute values in the order of its type.
package org.opengis.feature.simple;

import java.util.List;

import com.vividsolutions.jts.geom.Geometry;

public record SimpleFeature(String id, SimpleFeatureType type, List<Object> values) {
	public Object getAttribute(String name) {
		int i = type.names().indexOf(name);
		if (i < 0) {
			throw new IllegalArgumentException("no attribute " + name + " in " + type.name());
		}
		return values.get(i);
	}

	/** The value of the first attribute bound to a geometry class. */
	public Geometry getDefaultGeometry() {
		for (int i = 0; i < values.size(); i++) {
			if (Geometry.class.isAssignableFrom(type.bindings().get(i))) {
				return (Geometry) values.get(i);
			}
		}
		return null;
	}
}
