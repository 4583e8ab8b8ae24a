/*
 * Contract for storing a file in an archive under a target name and returning the stored file.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;

import java.io.File;

public interface ArchiveModel {
	File saveToArchive(File sourceFile, String targetFileName, RenbeBexContext context);
}
