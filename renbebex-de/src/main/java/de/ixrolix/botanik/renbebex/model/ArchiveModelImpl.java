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
			return copyInto(archiveDir, sourceFile, targetFileName);
		} catch (IOException e) {
			throw new RenbebexException(RenbebexError.SAVING_DATA_ERROR, "Failure archiving " + targetFileName, e);
		}
	}

	/** Copies the file into the folder (created when missing) under the file name part of the given name. */
	static File copyInto(String dir, File source, String fileName) throws IOException {
		Path folder = Files.createDirectories(Paths.get(dir));
		return Files.copy(source.toPath(), folder.resolve(Paths.get(fileName).getFileName()),
				StandardCopyOption.REPLACE_EXISTING).toFile();
	}
}
