// Stand-in for the GeoTools SimpleFeatureTypeBuilder: only the members this project calls.
package org.geotools.feature.simple;

import java.util.ArrayList;
import java.util.List;

import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class SimpleFeatureTypeBuilder {
	private String name;
	private CoordinateReferenceSystem crs;
	private final List<String> names = new ArrayList<>();
	private final List<Class<?>> bindings = new ArrayList<>();

	public void setName(String name) {
		this.name = name;
	}

	public void setCRS(CoordinateReferenceSystem crs) {
		this.crs = crs;
	}

	public void add(String attribute, Class<?> binding) {
		names.add(attribute);
		bindings.add(binding);
	}

	/**
	 * Keeps its attributes after building, unlike GeoTools, which clears them so the builder can
	 * start the next type.
	 */
	public SimpleFeatureType buildFeatureType() {
		return new SimpleFeatureType(name, crs, List.copyOf(names), List.copyOf(bindings));
	}
}
