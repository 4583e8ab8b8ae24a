// Stand-in for the BDE exchange format's generated class DateType (a sample's <date>: first and last day, ISO yyyy-MM-dd): only the members this project calls.
package org.torvovan.bde.model;

public class DateType {
	private String from;
	private String to;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}
}
