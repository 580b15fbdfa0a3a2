package ixnevik.apps.musicjunk.song;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ixnevik.apps.musicjunk.Track;
import ixnevik.apps.musicjunks.R;

import java.util.ArrayList;

/**
 * Adapter class to bind a list of songs to a list view
 */
public final class SongAdapter extends BaseAdapter {
    private ArrayList songs;

    /**
     * The list is kept by reference, not copied. Changes made by the owner appear after
     * notifyDataSetChanged.
     */
    public SongAdapter(ArrayList songObjects) {
        songs = songObjects;
    }

    private Track getSong(int position) {
        return (Track) songs.get(position);
    }

    @Override
    public final int getCount() {
        return songs.size();
    }

    @Override
    public final Object getItem(int position) {
        return getSong(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids come from Track.hashCode, which Track does not override, so each id follows object
        // identity rather than song content.
        return songs.get(position).hashCode();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;

        // A recycled row already carries its ViewHolder as its tag; only new rows are inflated and
        // looked up.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, null);

            viewHolder.titleView = (TextView) view.findViewById(R.id.tvSearchTitle);
            viewHolder.artistView = (TextView) view.findViewById(R.id.tvSearchArtist);
            viewHolder.durationView = (TextView) view.findViewById(R.id.tvSearchDuration);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
            view = convertView;
        }

        // Fill the cached views in the holder with the song at this position
        viewHolder.titleView.setText(getSong(position).title);
        viewHolder.artistView.setText(getSong(position).artist);
        // Durations are shown as m:ss through Track.formatDuration.
        viewHolder.durationView.setText(Track.formatDuration(getSong(position).duration));

        return view;
    }
}
