/*
 * Writes the edited artist, album, title and any downloaded cover into the open mp3 on a
 * background thread, showing the activity's progress dialog while it runs. The tags go to a new
 * file first, then the original is deleted and the new file is renamed to the original path.
 * Afterwards the outcome is reported in a toast, a media scan starts on success, and the activity
 * closes either way.
 */
package ixnevik.apps.musicjunk.editor;

import org.cmc.music.metadata.ImageData;
import org.cmc.music.myid3.MyID3;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import ixnevik.apps.musicjunks.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

final class SaveTagsTask extends AsyncTask {
	private TagEditorActivity activity;

	SaveTagsTask(final TagEditorActivity activity) {
		this.activity = activity;
	}
	
	private Boolean saveTags(final String... params) {
		Boolean result = false;
		try {

			String path = String.valueOf(activity.filePath);

			// The temporary target is the original path plus ".mp3", e.g. "/sdcard/a.mp3" becomes
			// "/sdcard/a.mp3.mp3".
			path += ".mp3";

			File taggedFile = new File(path);

			activity.tag.setArtist(params[0]);
			activity.tag.setAlbum(params[1]);
			activity.tag.setSongTitle(params[2]);
			
			// Only a cover fetched by CoverDownloadTask sets coverBitmap; it is embedded as a
			// quality-100 JPEG.
			if(activity.coverBitmap != null) {
				final ByteArrayOutputStream stream = new ByteArrayOutputStream();
				activity.coverBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				final byte[] byteArray = stream.toByteArray();
				activity.tag.addPicture(new ImageData(byteArray, "image/jpeg", "Cover", 0));
			}

			new MyID3().write(activity.audioFile, taggedFile, activity.mediaFile, activity.tag);
			
			activity.audioFile.delete();			
			taggedFile.renameTo(new File(activity.filePath));

			result = true;

		} catch(final Exception e) {
			Log.e("MusicStore", e.toString());            
		}

		return result;
	}
	
	@Override
	protected final Object doInBackground(final Object... params) {
		// execute was given a String[] as its varargs array, so this cast gets the same array
		// back.
		return saveTags((String[]) params);
	}
	
	@Override
	protected final void onPostExecute(final Object param) {
		Boolean result = (Boolean) param;
		activity.removeDialog(0);
		if(result) {
			Toast.makeText(activity, R.string.write_success, Toast.LENGTH_LONG).show();
			new MediaScanner(activity, activity.audioFile.getAbsolutePath());
		} else {
			Toast.makeText(activity, R.string.error_while_writing, Toast.LENGTH_SHORT).show();
		}
		activity.finish();
	}
	
	@Override
	protected final void onPreExecute() {
		activity.showDialog(0);
	}
}
