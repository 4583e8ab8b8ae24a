// Stand-in for the OpenGIS SimpleFeatureType: name, CRS and the attributes in declared order.
package org.opengis.feature.simple;

import java.util.List;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

public record SimpleFeatureType(String name, CoordinateReferenceSystem crs, List<String> names, List<Class<?>> bindings) {
}
