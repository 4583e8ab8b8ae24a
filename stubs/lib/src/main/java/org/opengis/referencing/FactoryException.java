// Stand-in for the OpenGIS FactoryException: a CRS or transform could not be created.
package org.opengis.referencing;

public class FactoryException extends Exception {
	public FactoryException(String message) {
		super(message);
	}
}
