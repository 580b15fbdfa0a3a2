package ixnevik.apps.musicjunk.song;

import android.widget.TextView;

/**
 * Class for optimizing the song adapter by storing views into a view holder
 */
final class ViewHolder {
    /**
     * Holds the row's text views so recycled rows need no findViewById lookups.
     */
    TextView durationView;
    TextView titleView;
    TextView artistView;
}
