package ixnevik.apps.musicjunk.catalog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import ixnevik.apps.musicjunks.R;

import com.flurry.android.FlurryAgent;

/**
 * Genre catalog: a genre without subgenres, or a subgenre, opens its artists. An artist name
 * typed above the list searches for artists.
 */
public class AcCatalog extends Activity {
	/**
	 * A genre whose only subgenre is "" has none, as the listeners check with ==.
	 */
	final String[] genres = { "Rock", "Pop", "Jazz", "Electronic", "Hip-Hop", "Classical" };
	/**
	 * Parallel to genres: subgenres[i] belongs to genres[i], so both need the same length. Each
	 * marker must stay the literal "", since == compares identity.
	 */
	final String[][] subgenres = { { "Hard Rock", "Punk", "Metal" }, { "" }, { "" }, { "House", "Techno", "Ambient" }, { "" }, { "" } };
	ExpandableListView genreList;
	private EditText artistField;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_catalog);
		TextView titleView = (TextView) findViewById(R.id.tvCatalogTitle);
		titleView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Storopia.ttf"));
		artistField = (EditText) findViewById(R.id.etArtist);
		genreList = (ExpandableListView) findViewById(R.id.elvGenres);
		genreList.setAdapter(new GroupedListAdapter(this, genres, subgenres));
		genreList.setOnGroupClickListener(new GroupClickListener(this));
		genreList.setOnGroupExpandListener(new GroupExpandListener(this));
		genreList.setOnChildClickListener(new ArtistChildClickListener(this));
	}

	/**
	 * Opens the artists found for the typed name.
	 */
	public void onArtistSearchClick(View view) {
		final Intent intent = new Intent(this, AcArtists.class);
		// The name goes as typed under "search_artist", empty if nothing was typed.
		intent.putExtra("search_artist", artistField.getText().toString());
		startActivity(intent);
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
}
