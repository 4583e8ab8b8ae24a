// Stand-in for the GeoTools SLD helper: only the members this project calls.
package org.geotools.styling;

import java.awt.Color;

public final class SLD {
	private SLD() {
	}

	public static Style createPolygonStyle(Color outline, Color fill, float opacity) {
		return new Style(outline, fill, opacity, null);
	}
}
