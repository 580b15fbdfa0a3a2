/*
 * Looks up a track's size in the background and turns it into a rounded bitrate for the preview
 * screen. onPreExecute puts a fetching placeholder in both labels, doInBackground asks MusicStore
 * for the size of the first parameter, and onPostExecute stores size and bitrate on the activity's
 * track and fills the labels.
 */
package ixnevik.apps.musicjunk.download;

import android.os.AsyncTask;

import ixnevik.apps.musicjunk.MusicStore;
import ixnevik.apps.musicjunks.R;

final class BitrateTask extends AsyncTask<String, Integer, Integer>
{
  private PreviewActivity activity;

  BitrateTask(PreviewActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The size is in kilobytes, as the rate formula below requires.
   */
  protected final Integer doInBackground(String[] params)
  {
    return MusicStore.getSize(params[0]);
  }

  protected final void onPostExecute(Integer size)
  {
    this.activity.track.size = size;
    int kbps = 0;
    // The positive-duration check avoids division by zero; when it fails, kbps stays 0, no range
    // matches and the bitrate keeps its previous value. Example: size 4000 with duration 250 gives
    // 8*4000/250 = 128, which the range 96 to 159 keeps as 128; 300 would become 320.
    if (this.activity.track.duration > 0)
      kbps = 8 * size.intValue() / this.activity.track.duration;
    // Round the measured rate to a common bitrate
    if ((kbps > 0) && (kbps < 96))
      this.activity.track.bitrate = 64;
    else if ((kbps >= 96) && (kbps < 160))
      this.activity.track.bitrate = 128;
    else if ((kbps >= 160) && (kbps < 224))
      this.activity.track.bitrate = 192;
    else if ((kbps >= 224) && (kbps < 288))
      this.activity.track.bitrate = 256;
    else if (kbps >= 288)
      this.activity.track.bitrate = 320;
    this.activity.bitrateText.setText(this.activity.getString(R.string.bitrate) + ": " + this.activity.track.bitrate + " kbps");
    this.activity.sizeText.setText(this.activity.getString(R.string.size) + ": " + this.activity.track.size + " kb");
  }

  protected final void onPreExecute()
  {
    this.activity.sizeText.setText(this.activity.getString(R.string.size) + ": " + this.activity.getString(R.string.fetch));
    this.activity.bitrateText.setText(this.activity.getString(R.string.bitrate) + ": " + this.activity.getString(R.string.fetch));
  }
}
