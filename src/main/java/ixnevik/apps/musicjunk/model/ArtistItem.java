/*
 * Holds an artist's name and image URL, both set once at construction and exposed through getters.
 */
package ixnevik.apps.musicjunk.model;

public final class ArtistItem {
	private String name, imageUrl;

	public ArtistItem(String name, String imageUrl) {
		this.name = name;
		this.imageUrl = imageUrl;
	}

	public final String getName() {
		return name;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

}
