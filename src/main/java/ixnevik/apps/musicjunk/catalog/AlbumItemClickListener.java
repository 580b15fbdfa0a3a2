/*
 * Opens AcSongs for the tapped album, passing the artist held by AcAlbums and the title of the
 * AlbumItem at the clicked position as the "artist" and "album" extras.
 */
package ixnevik.apps.musicjunk.catalog;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import ixnevik.apps.musicjunk.model.AlbumItem;

final class AlbumItemClickListener implements OnItemClickListener {
	private AcAlbums	activity;

	AlbumItemClickListener(AcAlbums activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		final Intent intent = new Intent(activity, AcSongs.class);
		intent.putExtra("artist", activity.artist);
		intent.putExtra("album", ((AlbumItem) activity.albums.get(position)).getTitle());
		activity.startActivity(intent);
	}
}
