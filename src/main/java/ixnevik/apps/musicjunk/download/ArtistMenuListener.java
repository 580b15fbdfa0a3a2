/*
 * Opens a catalog screen for the current track's artist when an item in a three-item dialog is
 * chosen. Item 0 opens the song list with artist and title, item 1 the album list and item 2 the
 * artist list. The activity and track are reached through the InfoButtonListener given at
 * construction, so that activity must hold a track before a click.
 */
package ixnevik.apps.musicjunk.download;

import android.content.DialogInterface;
import android.content.Intent;

import ixnevik.apps.musicjunk.catalog.AcAlbums;
import ixnevik.apps.musicjunk.catalog.AcArtists;
import ixnevik.apps.musicjunk.catalog.AcSongs;

final class ArtistMenuListener
  implements DialogInterface.OnClickListener
{
  private InfoButtonListener owner;

  ArtistMenuListener(InfoButtonListener owner)
  {
    this.owner = owner;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    Intent intent = null;
    switch (which)
    {
    case 0:
      // The extras are read at click time, so they reflect whatever track the activity holds then.
      intent = new Intent(this.owner.activity, AcSongs.class);
      intent.putExtra("artist", this.owner.activity.track.artist);
      intent.putExtra("track", this.owner.activity.track.title);
      break;
    case 1:
      intent = new Intent(this.owner.activity, AcAlbums.class);
      intent.putExtra("artist", this.owner.activity.track.artist);
      break;
    case 2:
      intent = new Intent(this.owner.activity, AcArtists.class);
      intent.putExtra("artist", this.owner.activity.track.artist);
      break;
    default:
      break;
    }
    this.owner.activity.startActivity(intent);
  }
}
