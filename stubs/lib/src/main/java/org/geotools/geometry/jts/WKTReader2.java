// Stand-in for the GeoTools WKTReader2: the plain JTS WKT reader is all this project needs.
package org.geotools.geometry.jts;

import com.vividsolutions.jts.io.WKTReader;

public class WKTReader2 extends WKTReader {
}
