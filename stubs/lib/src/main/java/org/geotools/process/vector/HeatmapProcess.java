// Stand-in for the GeoTools HeatmapProcess: kernel density of the given points on a grid.
package org.geotools.process.vector;

import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.feature.DefaultFeatureCollection;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.util.ProgressListener;

import com.vividsolutions.jts.geom.Coordinate;

public class HeatmapProcess {
	/**
	 * Computes a grid of (width / pixelsPerCell) x (height / pixelsPerCell) cells over the envelope;
	 * each point adds its weight (the valueAttr value, 1 without one) with a quartic kernel of
	 * radiusPixels. The result is scaled to a maximum of 1.
	 */
	public GridCoverage2D execute(DefaultFeatureCollection features, int radiusPixels, String valueAttr,
			int pixelsPerCell, ReferencedEnvelope envelope, int width, int height, ProgressListener monitor) {
		int cols = Math.max(1, width / pixelsPerCell);
		int rows = Math.max(1, height / pixelsPerCell);
		double radius = Math.max(1.0, (double) radiusPixels / pixelsPerCell);
		float[][] grid = new float[rows][cols];
		float max = 0;
		for (SimpleFeature feature : features) {
			double weight = valueAttr == null ? 1 : ((Number) feature.getAttribute(valueAttr)).doubleValue();
			for (Coordinate c : feature.getDefaultGeometry().getCoordinates()) {
				double x = (c.x - envelope.getMinX()) / envelope.getWidth() * cols;
				double y = (envelope.getMaxY() - c.y) / envelope.getHeight() * rows;
				for (int row = Math.max(0, (int) (y - radius)); row <= Math.min(rows - 1, (int) (y + radius)); row++) {
					for (int col = Math.max(0, (int) (x - radius)); col <= Math.min(cols - 1, (int) (x + radius)); col++) {
						double d2 = (Math.pow(col + 0.5 - x, 2) + Math.pow(row + 0.5 - y, 2)) / (radius * radius);
						if (d2 < 1) {
							grid[row][col] += weight * (1 - d2) * (1 - d2);
							max = Math.max(max, grid[row][col]);
						}
					}
				}
			}
		}
		for (float[] line : grid) {
			for (int col = 0; max > 0 && col < cols; col++) {
				line[col] /= max;
			}
		}
		return new GridCoverage2D(grid, envelope);
	}
}
