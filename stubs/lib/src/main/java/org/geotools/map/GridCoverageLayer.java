// Stand-in for the GeoTools GridCoverageLayer: a layer showing a grid coverage.
package org.geotools.map;

import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.styling.Style;

public class GridCoverageLayer extends Layer {
	private final GridCoverage2D coverage;

	public GridCoverageLayer(GridCoverage2D coverage, Style style) {
		super(style);
		this.coverage = coverage;
	}

	public GridCoverage2D getCoverage() {
		return coverage;
	}

	@Override
	public ReferencedEnvelope getBounds() {
		return coverage.getEnvelope2D();
	}

	@Override
	public String toString() {
		return super.toString() + " " + coverage;
	}
}
