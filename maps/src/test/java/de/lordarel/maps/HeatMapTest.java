/*
 * Checks HeatMap on the germany resources. After two calls there must be exactly one heat layer
 * above the background, with high values only near an MTB centre. A null MTB list must be refused.
 */
package de.lordarel.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.io.WKTReader;

import java.awt.geom.Point2D;
import java.util.List;

import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.map.GridCoverageLayer;
import org.geotools.map.Layer;
import org.junit.Test;
import org.torvovan.mtbhelper.MTB;

public class HeatMapTest
{
	@Test
	public void heatLayerIsComputedFromMtbCentresAndReplacedOnRepeat() throws Exception
	{
		final HeatMap heatMap = new HeatMap("germany.wkt", "germany.properties");
		heatMap.setMTBs(new MTB("1943"), new MTB("6833"));
		heatMap.addHeatMapLayer();
		// The second call must replace the first heat layer, which is why two layers are expected
		// and not three.
		heatMap.addHeatMapLayer();

		final List<Layer> layers = heatMap.getMap().layers();
		assertEquals(2, layers.size());
		assertSame(heatMap.background, layers.get(0));
		assertTrue(layers.get(1).toString().contains("RasterSymbolizer"));
		final GridCoverage2D grid = ((GridCoverageLayer) layers.get(1)).getCoverage();
		final Coordinate centre = new WKTReader().read(new MTB("6833").getCenterWkt()).getCoordinate();
		final float near = grid.evaluate(new Point2D.Double(centre.x, centre.y), null)[0];
		// One unit east of the centre the grid must read exactly zero, so the heat must not spread
		// that far.
		final float far = grid.evaluate(new Point2D.Double(centre.x + 1, centre.y), null)[0];
		assertTrue(near + " > " + far, near > 0.5f && far == 0f);
	}

	@Test(expected = IllegalArgumentException.class)
	public void nullMtbListIsRefused() throws Exception
	{
		new HeatMap("germany.wkt", "germany.properties").setMTBs((List<MTB>) null);
	}
}
