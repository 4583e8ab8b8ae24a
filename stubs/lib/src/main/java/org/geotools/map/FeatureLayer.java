// Stand-in for the GeoTools FeatureLayer: a layer of vector features.
package org.geotools.map;

import org.geotools.feature.DefaultFeatureCollection;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.styling.Style;
import org.opengis.feature.simple.SimpleFeature;

import com.vividsolutions.jts.geom.Envelope;

public class FeatureLayer extends Layer {
	private final DefaultFeatureCollection features;

	public FeatureLayer(DefaultFeatureCollection features, Style style) {
		super(style);
		this.features = features;
	}

	@Override
	public ReferencedEnvelope getBounds() {
		Envelope envelope = new Envelope();
		for (SimpleFeature feature : features) {
			envelope.expandToInclude(feature.getDefaultGeometry().getEnvelopeInternal());
		}
		return new ReferencedEnvelope(envelope, features.getSchema().crs());
	}
}
