/*
 * Stand-in for the MyID3 library's ImageData, which no registry serves: one embedded picture,
 * with only the members that this app uses. MyID3 in this folder hands the tag work on to mp3agic.
 */
package org.cmc.music.metadata;

public final class ImageData {
	public final byte[] bytes;
	public final String mimeType;
	public final String description;
	public final int pictureType;

	public ImageData(byte[] bytes, String mimeType, String description, int pictureType) {
		this.bytes = bytes;
		this.mimeType = mimeType;
		this.description = description;
		this.pictureType = pictureType;
	}
}
