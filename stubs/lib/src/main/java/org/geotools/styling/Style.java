// Stand-in for the GeoTools Style: the polygon symbolizer colours and opacity, or a raster symbolizer.
package org.geotools.styling;

import java.awt.Color;

public record Style(Color outline, Color fill, float opacity, RasterSymbolizer raster) {
}
