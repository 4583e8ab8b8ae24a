package de.ixrolix.botanik.renbebex.util;

import de.ixrolix.botanik.renbebex.types.Occurrence;
import de.ixrolix.botanik.renbebex.types.Sample;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SampleUtils {
	private SampleUtils() {
	}

	/**
	 * Lets the occurrences of one sample share one Sample object (the first met, by sample id) and
	 * lists each occurrence once in that sample's occurrences (replacing a copy of the same id).
	 */
	public static void addOccurrencesToSamples(Set<Occurrence> occurrences) {
		Map<Integer, Sample> samples = new HashMap<>();
		for (Occurrence occurrence : occurrences) {
			if (occurrence.getSample() == null) {
				continue;
			}
			Sample sample = samples.computeIfAbsent(occurrence.getSample().getId(), id -> occurrence.getSample());
			occurrence.setSample(sample);
			sample.getOccurrences().removeIf(o -> o != occurrence && o.getId() == occurrence.getId());
			if (!sample.getOccurrences().contains(occurrence)) {
				sample.getOccurrences().add(occurrence);
			}
		}
	}
}
