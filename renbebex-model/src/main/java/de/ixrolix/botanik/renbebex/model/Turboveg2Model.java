/*
 * Declares handling of an uploaded file together with its original name: storing it, or reading
 * its samples into a LoadSamplesResponse, each under a context.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.types.LoadSamplesResponse;

import java.io.File;

public interface Turboveg2Model {
	void saveUploadFile(File file, String originalFileName, RenbeBexContext context);

	LoadSamplesResponse loadSamplesFromFile(File file, String originalFileName, RenbeBexContext context);
}
