// Stand-in for the jalvoNix CoordinateTransformerFactory: only the members this project calls.
package org.jalvoNix.transform;

import org.locationtech.proj4j.CoordinateTransformFactory;
import org.opengis.referencing.FactoryException;
import org.torvovan.geometry.CRSHelper;

public class CoordinateTransformerFactory {
	public CoordinateTransformer getCoordinateTransformer(int fromEpsg, int toEpsg) throws FactoryException {
		if (fromEpsg == toEpsg) {
			return new CoordinateTransformer(null);
		}
		return new CoordinateTransformer(new CoordinateTransformFactory()
				.createTransform(CRSHelper.getCRS(fromEpsg).proj4j(), CRSHelper.getCRS(toEpsg).proj4j()));
	}
}
