/*
 * Pairs a header string with a data string; both are set in the constructor and only read
 * afterwards.
 */
package de.ixrolix.botanik.renbebex.types;

public class XmlDump {
	private String header;
	private String data;

	public XmlDump(String header, String data) {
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
