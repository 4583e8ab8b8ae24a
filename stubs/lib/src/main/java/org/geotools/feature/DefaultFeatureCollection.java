// Stand-in for the GeoTools DefaultFeatureCollection: an in-memory list of features of one type.
package org.geotools.feature;

import java.util.ArrayList;

import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public class DefaultFeatureCollection extends ArrayList<SimpleFeature> {
	private final SimpleFeatureType schema;

	public DefaultFeatureCollection(String id, SimpleFeatureType schema) {
		this.schema = schema;
	}

	public SimpleFeatureType getSchema() {
		return schema;
	}
}
