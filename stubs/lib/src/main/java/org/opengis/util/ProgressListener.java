// Stand-in for the OpenGIS ProgressListener: only passed along (as null) by this project.
package org.opengis.util;

public interface ProgressListener {
}
