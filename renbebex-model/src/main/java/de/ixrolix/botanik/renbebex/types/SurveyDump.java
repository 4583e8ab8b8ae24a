/*
 * An immutable pair of a header text and a data text, as returned by DumpModel.getDump.
 */
package de.ixrolix.botanik.renbebex.types;

public class SurveyDump {
	private final String header;
	private final String data;

	public SurveyDump(String header, String data) {
		this.header = header;
		this.data = data;
	}

	public String getHeader() {
		return header;
	}

	public String getData() {
		return data;
	}
}
