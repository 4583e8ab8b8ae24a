package de.ixrolix.botanik.renbebex.types.media;

/** An image that is held in memory and not uploaded yet. */
public class NotUploadedMedium {
	private final byte[] bytes;
	private final String fileName;
	private String title;

	public NotUploadedMedium(byte[] bytes, String fileName) {
		this.bytes = bytes;
		this.fileName = fileName;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
