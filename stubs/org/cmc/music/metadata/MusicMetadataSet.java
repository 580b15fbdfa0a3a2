/*
 * Stand-in for the MyID3 library's MusicMetadataSet, which no registry serves: the tags read from
 * one file; id3v2Clean holds its ID3v2 values, empty for a file without a tag.
 */
package org.cmc.music.metadata;

public final class MusicMetadataSet {
	public final MusicMetadata id3v2Clean;

	public MusicMetadataSet(MusicMetadata id3v2Clean) {
		this.id3v2Clean = id3v2Clean;
	}
}
