/*
 * Fetches a thumbnail in the background and, when one arrives, stores it on the activity's track
 * and shows it; a null result leaves the current image untouched.
 */
package ixnevik.apps.musicjunk.download;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import ixnevik.apps.musicjunk.MusicStore;

final class CoverTask extends AsyncTask<String, Integer, Bitmap>
{
  private PreviewActivity activity;

  CoverTask(PreviewActivity activity)
  {
    this.activity = activity;
  }

  protected final Bitmap doInBackground(String[] params)
  {
    // The parameters go to getThumb in reverse order, the second one first.
    return MusicStore.getThumb(params[1], params[0]);
  }

  protected final void onPostExecute(Bitmap cover)
  {
    if (cover != null)
    {
      this.activity.track.cover = cover;
      this.activity.albumArtView.setImageBitmap(this.activity.track.cover);
    }
  }
}
