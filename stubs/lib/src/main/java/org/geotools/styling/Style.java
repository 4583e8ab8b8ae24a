// Stand-in for the GeoTools Style: the polygon symbolizer colours and opacity.
package org.geotools.styling;

import java.awt.Color;

public record Style(Color outline, Color fill, float opacity) {
}
