// Stand-in for the GeoTools GridCoverage2D: a grid of values (row 0 = north) over an envelope.
package org.geotools.coverage.grid;

import java.awt.geom.Point2D;

import org.geotools.geometry.jts.ReferencedEnvelope;

public class GridCoverage2D {
	private final float[][] grid;
	private final ReferencedEnvelope envelope;

	public GridCoverage2D(float[][] grid, ReferencedEnvelope envelope) {
		this.grid = grid;
		this.envelope = envelope;
	}

	public ReferencedEnvelope getEnvelope2D() {
		return envelope;
	}

	/** The value of the cell holding the point (in the envelope's CRS). */
	public float[] evaluate(Point2D point, float[] dest) {
		int row = (int) ((envelope.getMaxY() - point.getY()) / envelope.getHeight() * grid.length);
		int col = (int) ((point.getX() - envelope.getMinX()) / envelope.getWidth() * grid[0].length);
		if (!envelope.contains(point.getX(), point.getY())) {
			throw new IllegalArgumentException("outside the coverage: " + point);
		}
		float[] result = dest == null ? new float[1] : dest;
		result[0] = grid[Math.min(row, grid.length - 1)][Math.min(col, grid[0].length - 1)];
		return result;
	}

	@Override
	public String toString() {
		return "grid " + grid[0].length + "x" + grid.length;
	}
}
