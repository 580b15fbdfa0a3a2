/*
 * Presents a grid file browser over external storage that lists folders and mp3 files and opens a
 * popup of actions for a chosen track. browse is the single entry point for navigation: for a
 * folder it rebuilds the shared items list and installs a fresh FileAdapter over it, and for an
 * mp3 file it shows a popup whose items start the tag editor or the ringtone editor. onItemClick
 * maps a grid position back to a name in items and passes the resolved File to browse. currentDir
 * records where the listing is and is also read by the new-folder dialog's listener.
 */
package ixnevik.apps.musicjunk.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import ixnevik.apps.musicjunks.R;

import ixnevik.apps.musicjunk.quickaction.ActionItem;
import ixnevik.apps.musicjunk.quickaction.ActionPopup;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditorActivity extends Activity implements AdapterView.OnItemClickListener {
	private TextView titleView;
	/*
	 * Our GridView 
	 */
	private GridView gwEditor;
	/*
	 * List of items which will be shown on GridView
	 */
	private List items = new ArrayList();
	/*
	 * Base directory
	 */
	File currentDir = new File(Environment.getExternalStorageDirectory().toString());
	
	/*
	 * This function is used to browse the folder
	 */
	final void browse(final File file, final View view){
		// Nothing is listed or opened unless external storage is writable; otherwise a long toast
		// reports it as not mounted.
		if(Environment.getExternalStorageDirectory().canWrite()) {
			if (file.isDirectory()) {
				currentDir = file;
				ArrayList<File> temp = null;
				File[] files = file.listFiles();
				// If listFiles returns null, items is left as it was and the grid is rebuilt from
				// it.
				if (files != null) {
					temp = new ArrayList<File>();
					for (File currentFile : files) {
						temp.add(currentFile);
					}
					// Sorting once here orders both the folder pass and the mp3 pass below.
					Collections.sort(temp);
					items.clear();
					String mainDirString = Environment.getExternalStorageDirectory().toString();
					// The ".." entry is left out at the storage root, so the list offers no way
					// above it.
					if (!currentDir.toString().equals(mainDirString)) {
						items.add("..");
					}
					for (File currentFile : temp) {
						if (currentFile.isDirectory()) {
							items.add(currentFile.getName());
						}
					}
					for (File currentFile : temp) {
						// Matching is by substring, so a name like "a.mp3.bak" is listed too.
						if (currentFile.getName().contains(".mp3")) {
							items.add(currentFile.getName());
						}
					}
				}
				FileAdapter adapter = new FileAdapter(items);
				gwEditor.setAdapter(adapter);
			} else if (file.toString().contains(".mp3")) {
				ActionPopup actionPopup = new ActionPopup(view);
				ActionItem tagEdit = new ActionItem();
				tagEdit.setIcon(getResources().getDrawable(R.drawable.ic_edit));
				tagEdit.setTitle(getString(R.string.edit_tags));
				tagEdit.setOnClickListener(new TagEditListener(this, file, actionPopup));
		    	
		    	ActionItem ringtoneEdit = new ActionItem();
		    	ringtoneEdit.setIcon(getResources().getDrawable(R.drawable.ic_ringtone));
		    	ringtoneEdit.setTitle(getString(R.string.create_ringtone));
		    	ringtoneEdit.setOnClickListener(new RingtoneListener(this, file, actionPopup));
		    	
		    	actionPopup.addActionItem(tagEdit);
		    	actionPopup.addActionItem(ringtoneEdit);
		    	actionPopup.show();
			}
		} else {
			Toast.makeText(this, getString(R.string.not_mounted), Toast.LENGTH_LONG).show();
		}
	}
	
	protected void onActivityResult( int requestCode, int resultCode, Intent intent ) {         	
    	// Request code 1 is the one RingtoneListener uses; on success the result intent is
    	// forwarded to this activity's caller and this screen closes.
    	if( ( requestCode == 1 ) && ( resultCode == RESULT_OK ) ) {
    		setResult( RESULT_OK, intent );
    		finish();
    	}
    }
	  
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_filemanager);
        titleView = (TextView) findViewById(R.id.tvEditorTitle);
        titleView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Storopia.ttf"));
        gwEditor = (GridView) findViewById(R.id.gwEditor);
        gwEditor.setOnItemClickListener(this);
			
        // The first listing happens only after the grid is found, since browse sets its adapter.
        browse(currentDir, null);
    }

    /*
     * Creates the new folder dialog requested by showDialog(0)
     */
    @Override
    protected Dialog onCreateDialog(final int id) {
            // Only id 0 builds a dialog; any other id returns null.
            Dialog dialog = null;
            switch(id) {
        case 0:
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.new_folder_name));
            final EditText input = new EditText(this);
            builder.setView(input);
            builder.setPositiveButton(getString(R.string.ok), new CreateFolderListener(this, input));
            builder.setNegativeButton(getString(R.string.cancel), new CancelClickListener(this));
            dialog = builder.create();
        }
        return dialog;
    }

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.editor, menu);
		return true;
	}
	
	@Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
            String selectedFileString = (String)items.get(position);
            if (selectedFileString.equals("..")) {
                    // A parent of "/" counts as no parent, so ".." does nothing there; e.g. from
                    // /mnt/sdcard/Music, ".." browses /mnt/sdcard.
                    File parentDir = currentDir.getParent().equals("/") ? null : currentDir.getParentFile();
                    if(parentDir!=null) {
                            browse(parentDir, null);
                    }
            } else {
            	// The path is rebuilt from currentDir and the name, and browse then decides
            	// between folder and mp3 file.
            	browse(new File(currentDir.toString() + "/" + selectedFileString), view);
            } 
    }
	
	/*
	 * When our create folder button will be clicked
	 */
	public void onNewFolderClick(final View v) {
		showDialog(0);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case R.id.rescan:
			// Broadcasting a media-mounted event for the storage root asks the system to rescan
			// media; returning true marks the item as handled.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" +  Environment.getExternalStorageDirectory())));
			result = true;
			break;
		}
		return result;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	    // The analytics session opened here is closed in onStop, so each visible period counts as
	    // one session.
	    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
