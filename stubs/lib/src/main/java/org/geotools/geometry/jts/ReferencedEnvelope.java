// Stand-in for the GeoTools ReferencedEnvelope: a JTS envelope with its CRS.
package org.geotools.geometry.jts;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

import com.vividsolutions.jts.geom.Envelope;

public class ReferencedEnvelope extends Envelope {
	private final CoordinateReferenceSystem crs;

	public ReferencedEnvelope(Envelope envelope, CoordinateReferenceSystem crs) {
		super(envelope);
		this.crs = crs;
	}

	@Override
	public String toString() {
		return super.toString() + " " + crs;
	}
}
