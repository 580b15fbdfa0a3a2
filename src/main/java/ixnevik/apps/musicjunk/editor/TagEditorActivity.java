/*
 * Loads the ID3 tags of the mp3 named in the starting intent and shows its artist, album, title
 * and embedded cover for editing. Saving, cancelling and cover lookup are handed to helper
 * classes. The package-private fields are the shared state: SaveTagsTask reads the fields, tag,
 * audioFile, mediaFile, filePath and coverBitmap, while CoverDownloadTask fills coverView and
 * coverBitmap. Both tasks use progress dialog id 0 from onCreateDialog.
 */
package ixnevik.apps.musicjunk.editor;

import org.cmc.music.metadata.ImageData;
import org.cmc.music.metadata.MusicMetadata;
import org.cmc.music.metadata.MusicMetadataSet;
import org.cmc.music.myid3.MyID3;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ixnevik.apps.musicjunks.R;

import ixnevik.apps.musicjunk.MusicStore;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.util.Vector;

/**
 * Activity for editing the tags of an mp3 file.
 */
public class TagEditorActivity extends Activity {
	String filePath = null;
	File audioFile;
	MusicMetadataSet mediaFile;
	MusicMetadata tag;
	EditText artistField;
	EditText albumField;
	EditText songField;
	ImageView coverView;
	Bitmap coverBitmap;
	private Button applyButton;
	private Button cancelButton;
	private TextView titleView;
	private MusicStore coverFetcher;
	/**
	 * These listeners capture this during field initialisation and are attached to the buttons in
	 * onCreate.
	 */
	private View.OnClickListener applyListener = new SaveButtonListener(this);
	private View.OnClickListener cancelListener = new CancelButtonListener(this);
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tag_editor_activity);
		
		applyButton = (Button) findViewById(R.id.btTagApply);
		applyButton.setOnClickListener(applyListener);
		cancelButton = (Button) findViewById(R.id.btTagCancel);
		cancelButton.setOnClickListener(cancelListener);
		artistField = (EditText) findViewById(R.id.edTagArist);
		albumField = (EditText) findViewById(R.id.edTagAlbum);
		songField = (EditText) findViewById(R.id.edTagSong);
		coverView = (ImageView) findViewById(R.id.ivAlbumArt);
		titleView = (TextView) findViewById(R.id.tvTagEditor);
		titleView.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Storopia.ttf"));
		titleView.setText(getIntent().getStringExtra("shortname"));
		coverFetcher = new MusicStore();

		// TagEditListener puts the full path in "filename" and the bare file name in "shortname".
		filePath = getIntent().getStringExtra("filename");
		try {
			audioFile = new File(filePath);
			mediaFile = new MyID3().read(audioFile);
			// A null read result is turned into an exception so that it takes the same error path
			// as a failed read.
			if(mediaFile == null) {
				throw new Exception();
			}
			tag = mediaFile.id3v2Clean;
		} catch(final OutOfMemoryError e) {
			// finish only marks the activity to close, so onCreate keeps running with tag possibly
			// null. The try blocks below catch and log the exceptions that follow.
			finish();
			Toast.makeText(this, R.string.error_while_reading, Toast.LENGTH_SHORT).show();
			Log.e("MusicStore", e.toString());
		} catch(final Exception e) {
			finish();
			Toast.makeText(this, R.string.error_while_reading, Toast.LENGTH_SHORT).show();
			Log.e("MusicStore", e.toString());
		}
		
		try {
			artistField.setText(tag.getArtist());
		} catch(final Exception e) {
			Log.e("MusicStore", e.toString());
		}
		
		try {
			albumField.setText(tag.getAlbum());
		} catch(final Exception e) {
			Log.e("MusicStore", e.toString());
		}
		
		try {
			songField.setText(tag.getSongTitle());
		} catch(final Exception e) {
			Log.e("MusicStore", e.toString());
		}
		
		// The first embedded picture is shown but not stored in coverBitmap, so saving adds a
		// picture only after a new cover is downloaded. With no pictures, firstElement throws, and
		// that is logged.
		try {
			@SuppressWarnings("unchecked")
			final Vector<ImageData> coverLst = (Vector<ImageData>) mediaFile.id3v2Clean.getPictures();
			final ImageData cover = coverLst.firstElement();
			final Bitmap artwork = BitmapFactory.decodeByteArray(cover.bytes, 0, cover.bytes.length);
			coverView.setImageBitmap(artwork);
		} catch(final Exception e) {
			Log.e("MusicStore", "Album Art: " + e.toString());
		}
	}
	
	@Override
	protected Dialog onCreateDialog(final int id) {
		ProgressDialog dialog = null;
		switch(id) {
		case 0 :
			dialog = new ProgressDialog(this);
			// The user cannot dismiss the dialog, so it stays until a task calls removeDialog(0).
			dialog.setCancelable(false);
			dialog.setMessage(getString(R.string.wait));
		}
		return dialog;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);

	}
	
	/**
	 * The array passed to execute is ignored; the task reads the artist and song fields itself.
	 */
	public void onUpdateCoverClick(final View v) {
		new CoverDownloadTask(this).execute(new String[]{""});
	}
}
