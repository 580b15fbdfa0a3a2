/*
 * Binds a list of ArtistItem objects to rows built from the it_album layout, showing each artist's
 * name and passing its image URL to an ImageLoader. A new row gets an AlbumViewHolder stored as
 * its tag, and a recycled row hands that holder back, so the two child views are looked up once
 * per row. The static inflater is reassigned each time an adapter is built.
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
import ixnevik.apps.musicjunk.model.ArtistItem;
import ixnevik.apps.musicjunks.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class ArtistAdapter extends BaseAdapter {
	private static LayoutInflater		inflater	= null;
	private ArrayList					artists;
	private HashMap<String, ArrayList>	imageCache	= new HashMap<String, ArrayList>();
	private HashMap<String, ArrayList>	tagCache	= new HashMap<String, ArrayList>();
	private Activity					activity;
	private ImageLoader					imageLoader;

	public ArtistAdapter(Activity activity, ArrayList artists) {
		this.artists = artists;
		this.activity = activity;
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageLoader = new ImageLoader(this.activity.getApplicationContext());
	}

	@Override
	public final int getCount() {
		return artists.size();
	}

	@Override
	public final Object getItem(int position) {
		return artists.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is the item's hashCode, not its position.
		return artists.get(position).hashCode();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AlbumViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.it_album, null);
			holder = new AlbumViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.tvAlbumTitle);
			holder.cover = (ImageView) convertView.findViewById(R.id.ivAlbumAll);
			convertView.setTag(holder);
		} else
			holder = (AlbumViewHolder) convertView.getTag();
		holder.title.setText(((ArtistItem) artists.get(position)).getName());
		// The URL is set as the image view's tag before the load is requested, so the tag matches
		// the artist the row shows now, even after recycling.
		holder.cover.setTag(((ArtistItem) artists.get(position)).getImageUrl());
		imageLoader.displayImage(((ArtistItem) artists.get(position)).getImageUrl(), activity, holder.cover);
		return convertView;
	}
}
