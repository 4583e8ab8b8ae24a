package de.ixrolix.botanik.renbebex.types;

import java.util.List;

/** The samples read from an uploaded file, not yet saved. */
public class LoadSamplesResponse {
	private final List<Sample> samples;

	public LoadSamplesResponse(List<Sample> samples) {
		this.samples = samples;
	}

	public List<Sample> getSamples() {
		return samples;
	}
}
