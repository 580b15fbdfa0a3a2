/*
 * Fetches lyrics for the preview screen in the background, showing a fetching message first. A
 * null result shows a network error, the text "Not Found" shows the not-found message, and
 * anything else is stored on the track and shown, and the save and copy buttons appear.
 */
package ixnevik.apps.musicjunk.download;

import android.os.AsyncTask;
import android.view.View;

import ixnevik.apps.musicjunk.MusicStore;
import ixnevik.apps.musicjunks.R;

final class LyricsTask extends AsyncTask<String, Integer, String>
{
  private PreviewActivity activity;

  LyricsTask(PreviewActivity activity)
  {
    this.activity = activity;
  }

  protected final String doInBackground(String[] params)
  {
    // As in the cover lookup, the second parameter is passed first.
    return MusicStore.getLyrics(params[1], params[0]);
  }

  protected final void onPostExecute(String lyrics)
  {
    if (lyrics == null)
    {
      this.activity.lyricsText.setText(this.activity.getString(R.string.network_error));
    }
    else if (lyrics.equals("Not Found"))
    {
      this.activity.lyricsText.setText(this.activity.getString(R.string.not_found));
    }
    else
    {
      this.activity.track.lyrics = lyrics;
      this.activity.lyricsText.setText(lyrics);
      this.activity.saveLyricsButton.setVisibility(View.VISIBLE);
      this.activity.copyLyricsButton.setVisibility(View.VISIBLE);
    }
  }

  protected final void onPreExecute()
  {
    this.activity.lyricsText.setText(this.activity.getString(R.string.lyrics_fetch));
  }
}
