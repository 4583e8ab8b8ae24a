/*
 * Logs heap figures from Runtime in whole megabytes. Used memory is total minus free, and integer
 * division drops any fraction.
 */
package de.ixrolix.botanik.renbebex;

import org.slf4j.Logger;

public final class MemUtils {
	private static final long MB = 1024 * 1024;

	private MemUtils() {
	}

	public static void logMemInfo(Logger logger) {
		Runtime rt = Runtime.getRuntime();
		logger.info("Memory: used {} MB, free {} MB, total {} MB, max {} MB",
				(rt.totalMemory() - rt.freeMemory()) / MB, rt.freeMemory() / MB, rt.totalMemory() / MB,
				rt.maxMemory() / MB);
	}
}
