package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.error.RenbebexError;
import de.ixrolix.botanik.renbebex.error.RenbebexException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.springframework.beans.factory.annotation.Value;

/** Copies files into the archive folder (setting archive.dir). */
public class ArchiveModelImpl implements ArchiveModel {
	@Value("${archive.dir}")
	private String archiveDir;

	@Override
	public File saveToArchive(File sourceFile, String targetFileName, RenbeBexContext context) {
		try {
			Path dir = Files.createDirectories(Paths.get(archiveDir));
			return Files.copy(sourceFile.toPath(), dir.resolve(Paths.get(targetFileName).getFileName()),
					StandardCopyOption.REPLACE_EXISTING).toFile();
		} catch (IOException e) {
			throw new RenbebexException(RenbebexError.SAVING_DATA_ERROR, "Failure archiving " + targetFileName, e);
		}
	}
}
