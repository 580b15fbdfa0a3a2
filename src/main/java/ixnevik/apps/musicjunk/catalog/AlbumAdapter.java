/*
 * Binds a list of AlbumItem objects to rows built from the it_album layout, showing each album's
 * title and passing its cover URL to an ImageLoader. Rows are recycled. A new row gets an
 * ArtistAlbumViewHolder stored as its tag, and a reused row hands that holder back, so
 * findViewById runs once per row. The static inflater is reassigned by every constructor call.
 */
package ixnevik.apps.musicjunk.catalog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ixnevik.apps.musicjunk.imageloader.ImageLoader;
import ixnevik.apps.musicjunk.model.AlbumItem;
import ixnevik.apps.musicjunks.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class AlbumAdapter extends BaseAdapter {
	private static LayoutInflater		inflater	= null;
	private ArrayList					albums;
	private HashMap<String, ArrayList>	imageCache	= new HashMap<String, ArrayList>();
	private HashMap<String, ArrayList>	tagCache	= new HashMap<String, ArrayList>();
	private Activity					activity;
	private ImageLoader					imageLoader;

	public AlbumAdapter(Activity activity, ArrayList albums) {
		this.albums = albums;
		this.activity = activity;
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = new ImageLoader(this.activity.getApplicationContext());
	}

	@Override
	public final int getCount() {
		return albums.size();
	}

	@Override
	public final Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id comes from the item's hashCode rather than from its position.
		return albums.get(position).hashCode();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ArtistAlbumViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.it_album, null);
			holder = new ArtistAlbumViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.tvAlbumTitle);
			holder.cover = (ImageView) convertView.findViewById(R.id.ivAlbumAll);
			convertView.setTag(holder);
		} else
			holder = (ArtistAlbumViewHolder) convertView.getTag();
		holder.title.setText(((AlbumItem) albums.get(position)).getTitle());
		// The URL is stored as the cover's tag before the image request, so on a recycled row the
		// tag names the album the row shows now.
		holder.cover.setTag(((AlbumItem) albums.get(position)).getImageUrl());
		imageLoader.displayImage(((AlbumItem) albums.get(position)).getImageUrl(), activity, holder.cover);
		return convertView;
	}
}
