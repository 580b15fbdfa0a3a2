/*
 * Hands the track URL to the activity's player and begins asynchronous preparation, reached
 * through the PreviewButtonListener. An exception from either call is only logged and leaves the
 * player unprepared.
 */
package ixnevik.apps.musicjunk.download;

import android.util.Log;

final class PlayerStarter
  implements Runnable
{
  private PreviewButtonListener host;

  PlayerStarter(PreviewButtonListener host)
  {
    this.host = host;
  }

  public final void run()
  {
    try
    {
      this.host.activity.player.setDataSource(this.host.activity.track.url);
      this.host.activity.player.prepareAsync();
    }
    catch (Exception exception)
    {
      Log.e("MusicStore", exception.toString());
    }
  }
}
