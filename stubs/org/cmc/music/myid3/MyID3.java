/*
 * Stand-in for the MyID3 library, which no registry serves: reads and writes an mp3's ID3v2 tag
 * (artist, album, title, cover) by handing the work on to mp3agic.
 */
package org.cmc.music.myid3;

import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v24Tag;
import com.mpatric.mp3agic.Mp3File;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import org.cmc.music.metadata.ImageData;
import org.cmc.music.metadata.MusicMetadata;
import org.cmc.music.metadata.MusicMetadataSet;

public final class MyID3 {
	/**
	 * Gives null for a file that is not an mp3, and empty values for an mp3 without a tag.
	 */
	public MusicMetadataSet read(File file) {
		try {
			final Mp3File mp3 = new Mp3File(file);
			final MusicMetadata values = new MusicMetadata("id3v2Clean");
			if (mp3.hasId3v2Tag()) {
				final ID3v2 tag = mp3.getId3v2Tag();
				values.setArtist(tag.getArtist());
				values.setAlbum(tag.getAlbum());
				values.setSongTitle(tag.getTitle());
				if (tag.getAlbumImage() != null)
					values.addPicture(new ImageData(tag.getAlbumImage(), tag.getAlbumImageMimeType(), "Cover", 3));
			}
			return new MusicMetadataSet(values);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Writes src with the given values to dst; the last picture added becomes the cover.
	 */
	public void write(File src, File dst, MusicMetadataSet set, MusicMetadata values) throws IOException {
		try {
			final Mp3File mp3 = new Mp3File(src);
			final ID3v2 tag = mp3.hasId3v2Tag() ? mp3.getId3v2Tag() : new ID3v24Tag();
			tag.setArtist(values.getArtist());
			tag.setAlbum(values.getAlbum());
			tag.setTitle(values.getSongTitle());
			final Vector<ImageData> pictures = values.getPictures();
			if (!pictures.isEmpty())
				tag.setAlbumImage(pictures.lastElement().bytes, pictures.lastElement().mimeType);
			mp3.setId3v2Tag(tag);
			mp3.save(dst.getPath());
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}
}
