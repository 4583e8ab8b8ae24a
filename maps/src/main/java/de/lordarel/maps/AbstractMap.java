/*
 * Builds a GeoTools MapContent whose first layer is a styled polygon layer read from two classpath
 * resources. The constructor loads the style first. It then turns each non-blank WKT line into a
 * feature with one geometry in EPSG:4326, and adds the styled layer last. Subclasses add their own
 * layers above it through the protected fields.
 */
package de.lordarel.maps;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.geotools.feature.DefaultFeatureCollection;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.map.FeatureLayer;
import org.geotools.map.Layer;
import org.geotools.map.MapContent;
import org.geotools.styling.SLD;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.referencing.FactoryException;
import org.torvovan.geometry.CRSHelper;

/**
 * A map over a background layer. shapeName names a classpath file of WKT geometries in EPSG:4326,
 * one a line; styleName a properties file with the polygon style (outline, fill, opacity).
 */
public abstract class AbstractMap
{
	protected final MapContent	map	= new MapContent();
	protected final Layer		background;

	protected AbstractMap(final String shapeName, final String styleName) throws IOException
	{
		final Properties style = new Properties();
		// The style is read before the shapes, so a missing style resource fails before any WKT is
		// parsed. Try-with-resources closes the stream in either case.
		try (InputStream in = open(styleName))
		{
			style.load(in);
		}
		final DefaultFeatureCollection features;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(open(shapeName), StandardCharsets.UTF_8)))
		{
			final SimpleFeatureTypeBuilder tb = new SimpleFeatureTypeBuilder();
			tb.setName(shapeName);
			tb.setCRS(CRSHelper.getCRS(4326));
			tb.add("shape", Geometry.class);
			final SimpleFeatureType type = tb.buildFeatureType();
			final SimpleFeatureBuilder fb = new SimpleFeatureBuilder(type);
			features = new DefaultFeatureCollection(shapeName, type);
			final WKTReader wktReader = new WKTReader();
			for (String line = reader.readLine(); line != null; line = reader.readLine())
			{
				if (!line.isBlank())
				{
					// Each buildFeature clears the builder, so every line yields one feature
					// holding only its own geometry. The null id leaves the feature's name to the
					// builder.
					fb.add(wktReader.read(line));
					features.add(fb.buildFeature(null));
				}
			}
		}
		catch (FactoryException | ParseException e)
		{
			// Parse failures and CRS lookup failures both become an IOException that names the
			// resource, so callers handle one exception type.
			throw new IOException("cannot read " + shapeName, e);
		}
		// If the outline, fill or opacity key is missing, getProperty yields null, and
		// Color.decode or Float.parseFloat then throws NullPointerException.
		this.background = new FeatureLayer(features, SLD.createPolygonStyle(Color.decode(style.getProperty("outline")),
				Color.decode(style.getProperty("fill")), Float.parseFloat(style.getProperty("opacity"))));
		this.map.addLayer(this.background);
	}

	public MapContent getMap()
	{
		return this.map;
	}

	private static InputStream open(final String name) throws IOException
	{
		final InputStream in = AbstractMap.class.getClassLoader().getResourceAsStream(name);
		if (in == null)
		{
			// getResourceAsStream returns null for a missing resource; this turns that into a
			// FileNotFoundException carrying the name.
			throw new FileNotFoundException(name);
		}
		return in;
	}
}
