/*
 * Builds a heat-map raster layer from MTB centre points and puts it on the map inherited from
 * AbstractMap. Callers set the MTBs through either setMTBs overload, then call addHeatMapLayer.
 * That method converts each centre WKT to EPSG 4326, wraps the points as features, runs the
 * GeoTools heatmap process over the background's bounds and adds the resulting coverage layer.
 * Each rebuild removes this object's previous layer first.
 */
package de.lordarel.maps;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.MultiPoint;
import com.vividsolutions.jts.io.ParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.Validate;
import org.apache.log4j.Logger;
import org.geotools.coverage.grid.GridCoverage2D;
import org.geotools.feature.DefaultFeatureCollection;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.geometry.jts.WKTReader2;
import org.geotools.map.GridCoverageLayer;
import org.geotools.map.Layer;
import org.geotools.process.vector.HeatmapProcess;
import org.geotools.styling.Style;
import org.geotools.styling.StyleBuilder;
import org.jalvoNix.transform.CoordinateTransformer;
import org.jalvoNix.transform.CoordinateTransformerFactory;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.FactoryException;
import org.opengis.util.ProgressListener;
import org.torvovan.geometry.CRSHelper;
import org.torvovan.mtbhelper.MTB;

public class HeatMap extends AbstractMap
{
	private static final Logger	LOGGER		= Logger.getLogger(HeatMap.class);

	/**
	 * setMTBs(List) replaces this list, while the varargs overload clears and refills it in place.
	 */
	private List<MTB>			mtbs		= new ArrayList<MTB>();
	/**
	 * Kept so a rebuild can remove the old layer; it stays null until the first successful build.
	 */
	private Layer				heatMapLayer;

	public HeatMap(final String shapeName, final String styleName) throws IOException
	{
		super(shapeName, styleName);
	}

	public void addHeatMapLayer()
	{
		try
		{
			// Removing the old layer first stops repeated calls from stacking heat layers.
			if (this.heatMapLayer != null)
			{
				this.map.removeLayer(this.heatMapLayer);
			}

			final CoordinateTransformerFactory factory = new CoordinateTransformerFactory();
			// Centre WKT arrives in the MTB EPSG system and is converted to 4326 to match the CRS
			// of the feature type below.
			final CoordinateTransformer transformer = factory.getCoordinateTransformer(MTB.getEpsgNumber(), 4326);

			final SimpleFeatureTypeBuilder tb = new SimpleFeatureTypeBuilder();
			final WKTReader2 wktreader = new WKTReader2();
			tb.setName("pictures");
			tb.setCRS(CRSHelper.getCRS(4326));

			tb.add("shape", MultiPoint.class);
			tb.add("value", Double.class);
			// The feature builder fills attributes in declaration order, so the fb.add calls below
			// must add the shape first, then the value.
			final SimpleFeatureType type = tb.buildFeatureType();
			final DefaultFeatureCollection fc = new DefaultFeatureCollection("MTBs", type);
			final SimpleFeatureBuilder fb = new SimpleFeatureBuilder(type);
			final List<String> wkts = this.mtbs.stream().map(MTB::getCenterWkt).collect(Collectors.toList());
			for (final String wkt : wkts)
			{
				final Geometry geom = wktreader.read(transformer.convert(wkt));
				fb.add(geom);
				fb.add(wkt.length());
				fc.add(fb.buildFeature(null));
			}

			// the coverage's heat values are drawn by a raster symbolizer
			final StyleBuilder styleBuilder = new StyleBuilder();
			final Style style = styleBuilder.createStyle(styleBuilder.createRasterSymbolizer());
			final ProgressListener monitor = null;
			final HeatmapProcess process = new HeatmapProcess();
			// The heat radius is 20 pixels with 10 pixels per cell, on a 1000 by 1000 grid over
			// the background's bounds, with no progress listener.
			final GridCoverage2D cov = process.execute(fc, 20, null, 10, this.background.getBounds(), 1000, 1000, monitor);

			this.heatMapLayer = new GridCoverageLayer(cov, style);

			if (HeatMap.LOGGER.isDebugEnabled())
			{
				HeatMap.LOGGER.debug("mtb layer bounds: " + this.heatMapLayer.getBounds());
			}
			this.map.addLayer(this.heatMapLayer);
		}
		catch (FactoryException | ParseException e)
		{
			// Errors are only logged, and a layer removed above is not restored.
			HeatMap.LOGGER.error("failure adding heatMapLayer", e);
		}
	}

	public void setMTBs(final List<MTB> mtbs)
	{
		// A null list throws IllegalArgumentException here, before the field changes.
		Validate.notNull(mtbs);
		// Stores a copy, so the varargs overload later clears and refills this map's own list.
		this.mtbs = new ArrayList<MTB>(mtbs);
	}

	public void setMTBs(final MTB... mtbs)
	{
		// With a null array, the list is cleared and the loop then throws NullPointerException.
		this.mtbs.clear();
		for (final MTB mtb : mtbs)
		{
			this.mtbs.add(mtb);
		}
	}
}
