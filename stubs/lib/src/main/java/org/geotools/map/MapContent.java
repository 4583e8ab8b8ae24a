// Stand-in for the GeoTools MapContent: the ordered layers of a map.
package org.geotools.map;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapContent {
	private final List<Layer> layers = new CopyOnWriteArrayList<>();

	public boolean addLayer(Layer layer) {
		return layers.add(layer);
	}

	public boolean removeLayer(Layer layer) {
		return layers.remove(layer);
	}

	public List<Layer> layers() {
		return layers;
	}
}
