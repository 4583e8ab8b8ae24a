package de.ixrolix.botanik.renbebex.types.distmap;

/** A set of distribution maps; its URL pattern holds {meaningId}, {taxonId} and {name} for the taxon. */
public class MapSet {
	private final String code;
	private final String title;
	private final String urlPattern;

	public MapSet(String code, String title, String urlPattern) {
		this.code = code;
		this.title = title;
		this.urlPattern = urlPattern;
	}

	public String getCode() {
		return code;
	}

	public String getTitle() {
		return title;
	}

	public String getUrlPattern() {
		return urlPattern;
	}
}
