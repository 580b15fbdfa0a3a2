/*
 * Holds one row's title, progress text and progress bar, plus the adapter that created it.
 */
package ixnevik.apps.musicjunk.download;

import android.widget.ProgressBar;
import android.widget.TextView;

final class ViewHolder
{
  TextView progressView;
  private DownloadAdapter owner;
  ProgressBar progressBar;
  TextView titleView;

  ViewHolder(DownloadAdapter adapter)
  {
    this.owner = adapter;
  }
}
