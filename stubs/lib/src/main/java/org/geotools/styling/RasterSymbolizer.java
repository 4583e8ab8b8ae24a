// Stand-in for the GeoTools RasterSymbolizer: draws a grid coverage's values.
package org.geotools.styling;

public record RasterSymbolizer() {
}
