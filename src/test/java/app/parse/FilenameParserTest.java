/*
 * Checks which file and folder names FilenameParser.parseFilename turns into tags and which give
 * null.
 */
package app.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.tag.TagInfo;

import org.junit.Test;

public class FilenameParserTest {
	@Test
	public void artistTitleAndTrackNumberWithTheAlbumFromTheFolder() {
		// The leading "07" becomes the integer track number 7, and the folder "Abba - Gold"
		// supplies the album.
		TagInfo tags = FilenameParser.parseFilename("07 - Abba - Waterloo.MP3", "Abba - Gold");
		assertEquals("Abba", tags.get("artist"));
		assertEquals("Waterloo", tags.get("title"));
		assertEquals(7, tags.get("track_number"));
		assertEquals("Gold", tags.get("album"));
	}

	@Test
	public void artistAndAlbumFromAFolderWithOneDash() {
		// The "A12" prefix gives no track number; the folder supplies the artist, and the trailing
		// "(!)" is dropped from the album.
		TagInfo tags = FilenameParser.parseFilename("A12 - Waterloo.mp3", "Abba - Gold(!)");
		assertEquals("Abba", tags.get("artist"));
		assertEquals("Gold", tags.get("album"));
		assertNull(tags.get("track_number"));
	}

	@Test
	public void variousArtistsKeepsTheAlbumButNoArtist() {
		// The "Various Artists" folder yields no artist tag, while the album and title still come
		// through.
		TagInfo tags = FilenameParser.parseFilename("Various Artists - Song.mp3", "Various Artists - Hits");
		assertNull(tags.get("artist"));
		assertEquals("Hits", tags.get("album"));
		assertEquals("Song", tags.get("title"));
	}

	@Test
	public void rejectedForms() {
		// Each of these returns null: a non-mp3 extension, a name without a dash, two dashes
		// without a number, "01 - 02", a folder artist that differs from the file's, and a folder
		// with two dashes.
		assertNull(FilenameParser.parseFilename("Abba - Waterloo.ogg", null));
		assertNull(FilenameParser.parseFilename("Waterloo.mp3", "Abba - Gold"));
		assertNull(FilenameParser.parseFilename("Abba - Gold - Waterloo.mp3", null));
		assertNull(FilenameParser.parseFilename("01 - 02.mp3", null));
		assertNull(FilenameParser.parseFilename("Abba - Waterloo.mp3", "Other - Gold"));
		assertNull(FilenameParser.parseFilename("07 - Waterloo.mp3", "Abba - Best - Gold"));
	}
}
