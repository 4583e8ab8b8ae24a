package de.ixrolix.botanik.renbebex.export;

import java.io.IOException;
import java.io.OutputStream;

/** Writes data of type T as one file; ExportCreator names it shoppingCartName + getFileNameSuffix(). */
public interface Export<T> {
	boolean isShoppingCartExport();

	String getFileNameSuffix();

	void export(T data, OutputStream out) throws IOException;
}
