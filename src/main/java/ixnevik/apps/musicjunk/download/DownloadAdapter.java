/*
 * Adapts a list of DownloadTask objects to list rows, one row per task showing title, artist and
 * progress. Rows are recycled through a ViewHolder kept as the view's tag, so a reused row skips
 * the findViewById lookups; the list passed in is kept as is, so the adapter shows its current
 * contents.
 */
package ixnevik.apps.musicjunk.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import ixnevik.apps.musicjunks.R;

import java.util.ArrayList;

public final class DownloadAdapter extends BaseAdapter
{
    /**
     * Raw list; every element must be a DownloadTask or the cast in getDownload fails.
     */
    private ArrayList items;

    public DownloadAdapter(ArrayList list)
    {
        items = list;
    }

    private DownloadTask getDownload(int index)
    {
        return (DownloadTask) items.get(index);
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int index)
    {
        return getDownload(index);
    }

    public final long getItemId(int index)
    {
        // The id is the task's hashCode, so it follows the task object rather than its position.
        return items.get(index).hashCode();
    }

    public final View getView(int index, View view, ViewGroup viewGroup)
    {
        ViewHolder viewHolder;
        if (view == null)
        {
            viewHolder = new ViewHolder(this);
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.download_item, null);
            viewHolder.titleView = (TextView) view.findViewById(R.id.tvDownloadTitle);
            viewHolder.progressView = (TextView) view.findViewById(R.id.tvDownloadProgress);
            viewHolder.progressBar = (ProgressBar) view.findViewById(R.id.pbDownloadProgress);
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.titleView.setText(getDownload(index).track.title + " - " + getDownload(index).track.artist);
        // Written bytes are shown in kilobytes by integer division, so 3,500,000 bytes shows as
        // 3417 kb; size is printed as stored.
        viewHolder.progressView.setText(getDownload(index).bytesWritten / 1024 + " kb" + " / " + getDownload(index).size + " kb");
        // Max and progress both use raw bytes, so the bar needs no conversion.
        viewHolder.progressBar.setMax(getDownload(index).totalBytes);
        viewHolder.progressBar.setProgress(getDownload(index).bytesWritten);
        return view;
    }
}
