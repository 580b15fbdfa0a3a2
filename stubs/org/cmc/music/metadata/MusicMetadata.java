/*
 * Stand-in for the MyID3 library's MusicMetadata, which no registry serves: the named set of tag
 * values that the app reads and writes (artist, album, song title, pictures).
 */
package org.cmc.music.metadata;

import java.util.Vector;

public final class MusicMetadata {
	private final String name;
	private String artist;
	private String album;
	private String songTitle;
	private final Vector<ImageData> pictures = new Vector<ImageData>();

	public MusicMetadata(String name) {
		this.name = name;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getSongTitle() {
		return songTitle;
	}

	public void setSongTitle(String songTitle) {
		this.songTitle = songTitle;
	}

	public void addPicture(ImageData picture) {
		pictures.add(picture);
	}

	public Vector<ImageData> getPictures() {
		return pictures;
	}
}
