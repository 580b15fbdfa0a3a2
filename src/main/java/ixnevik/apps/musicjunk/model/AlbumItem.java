/*
 * Holds an album's name, returned by getTitle, and its image URL, both set at construction.
 */
package ixnevik.apps.musicjunk.model;

public final class AlbumItem {
	private String name, imageUrl;

	public AlbumItem(String name, String imageUrl) {
		this.name = name;
		this.imageUrl = imageUrl;
	}

	public final String getTitle() {
		return name;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

}
