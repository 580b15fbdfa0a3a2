/*
 * Holds the title and cover views of one AlbumAdapter row so they are looked up once and then
 * reused.
 */
package ixnevik.apps.musicjunk.catalog;

import android.widget.ImageView;
import android.widget.TextView;

final class ArtistAlbumViewHolder {
	TextView		title;
	ImageView		cover;
	private AlbumAdapter	adapter;

	ArtistAlbumViewHolder(AlbumAdapter adapter) {
		this.adapter = adapter;
	}
}
