/*
 * Checks BDEPersonImporter.normalize with a limit of 49: blank input, two damaged umlaut
 * spellings, and a name just over the limit.
 */
package de.lordarel.renbebex.importer.bde;

import static org.junit.Assert.assertEquals;

import org.apache.commons.lang3.StringUtils;
import org.junit.Test;

/** The name rules a BDE person import rests on. */
public class BDEPersonImporterTest {
	@Test
	public void namesAreRepairedTruncatedAndTrimmed() {
		assertEquals("unknown", BDEPersonImporter.normalize("  ", 49));
		assertEquals("Müller", BDEPersonImporter.normalize("M&uumlller", 49));
		assertEquals("Jörg", BDEPersonImporter.normalize("JÃ¶rg", 49));
		// Cutting the 50-character input to 49 leaves a trailing space, which trimming then
		// removes.
		assertEquals(StringUtils.repeat("a", 48), BDEPersonImporter.normalize(StringUtils.repeat("a", 48) + " b", 49));
	}
}
