// Stand-in for the GeoTools map Layer: a styled layer with bounds.
package org.geotools.map;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.styling.Style;

public abstract class Layer {
	protected final Style style;

	protected Layer(Style style) {
		this.style = style;
	}

	public abstract ReferencedEnvelope getBounds();

	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + getBounds() + " " + style;
	}
}
