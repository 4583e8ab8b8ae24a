// Stand-in for the GeoTools StyleBuilder: only the members this project calls.
package org.geotools.styling;

public class StyleBuilder {
	public RasterSymbolizer createRasterSymbolizer() {
		return new RasterSymbolizer();
	}

	public Style createStyle(RasterSymbolizer symbolizer) {
		return new Style(null, null, 1f, symbolizer);
	}
}
