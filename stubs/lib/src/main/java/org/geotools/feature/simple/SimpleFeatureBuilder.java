// Stand-in for the GeoTools SimpleFeatureBuilder: collects values in attribute order, then builds.
package org.geotools.feature.simple;

import java.util.ArrayList;
import java.util.List;

import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public class SimpleFeatureBuilder {
	private final SimpleFeatureType type;
	private final List<Object> values = new ArrayList<>();

	public SimpleFeatureBuilder(SimpleFeatureType type) {
		this.type = type;
	}

	public void add(Object value) {
		values.add(value);
	}

	/** Builds a feature of the values added so far (missing ones are null) and starts afresh. */
	public SimpleFeature buildFeature(String id) {
		List<Object> row = new ArrayList<>(values);
		while (row.size() < type.names().size()) {
			row.add(null);
		}
		values.clear();
		return new SimpleFeature(id, type, row);
	}
}
