/*
 * Holds the title and cover views of one ArtistAdapter row so they are looked up once and then
 * reused.
 */
package ixnevik.apps.musicjunk.catalog;

import android.widget.ImageView;
import android.widget.TextView;

final class AlbumViewHolder {
	TextView			title;
	ImageView			cover;
	private ArtistAdapter	adapter;

	AlbumViewHolder(ArtistAdapter adapter) {
		this.adapter = adapter;
	}
}
