/*
 * Collects the tags that one source found under string keys; the artist, album and title setters
 * all go through put into a NonNullTable.
 */
package app.tag;

import app.util.NonNullTable;

/**
 * Tags found by one source, such as "filename"; null values are dropped, not stored.
 */
public final class TagInfo{
    private final String source;
    private final NonNullTable tags = new NonNullTable();
    
    public TagInfo( final String source ){
        this.source = source;
    }
    
    public final void setArtist( final String artist ){
        put( "artist", artist );
    }
    
    public final void setAlbum( final String album ){
        put( "album", album );
    }
    
    public final void setTitle( final String title ){
        put( "title", title );
    }
    
    /**
     * As the NonNullTable test shows, putting null under a key that already holds a value removes
     * that value, so setting a null title clears an earlier one.
     */
    public final Object put( final String key, final Object value ){
        return tags.put( key, value );
    }
    
    public final Object get( final String key ){
        return tags.get( key );
    }
}
