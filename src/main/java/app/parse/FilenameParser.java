/*
 * Derives the artist, title, album and track number from an MP3 file name and the name of its
 * parent folder. It returns a TagInfo marked "filename", or null when the pattern is not
 * recognized. The name without its extension is split on dashes into two or three parts, and
 * isTrackNumber decides which part is the track. The folder then supplies the album, and also the
 * artist when the file name had none. parseNumber turns the chosen track token into an Integer.
 */
package app.parse;

import app.holder.TagStore;
import app.media.NameNormalizer;
import app.tag.TagInfo;
import app.util.CharFilter;

public abstract class FilenameParser{
    private static final NameNormalizer normalizer = new NameNormalizer();
    private static final TagStore tagStore = new TagStore();
    
    
    
    /**
     * Returns null for a null name, a name not ending in ".mp3" in any case, fewer than two or
     * more than three dash parts, or a folder that cannot be matched. Example: "03 - Song.mp3" in
     * the folder "Band - Live" splits into "03 " and " Song". Since "03 " is a track number,
     * trackNo becomes 3 and the artist stays null. The single dash in the folder then gives the
     * artist from "Band " and the album from " Live".
     */
    public static final TagInfo parseFilename( final String name, String parentFolder ){
        TagInfo retval = null;
        if( name != null && name.toLowerCase().endsWith( ".mp3" ) ){
            final String fileName = name.substring( 0, name.length() - 4 );
            // String.split drops trailing empty parts, so "Artist-Title-.mp3" yields two tokens,
            // not three.
            final String[] tokens = fileName.split( "-" );
            String artist, title, album = null;
            Number trackNo = null;
            
            // With two parts, a track number in either position leaves the artist to the folder;
            // otherwise the first part is the artist and no track number is set.
            if( tokens.length == 2 ){
                if( isTrackNumber( tokens[0] ) ){
                    trackNo = parseNumber( tokens[0].trim() );
                    title = NameNormalizer.normalizeTitle( tokens[1] );
                    artist = null;
                }
                else if( isTrackNumber( tokens[1] ) ){
                    title = NameNormalizer.normalizeTitle( tokens[0] );
                    trackNo = parseNumber( tokens[1].trim() );
                    artist = null;
                }
                else{
                    artist = NameNormalizer.normalizeArtist( tokens[0] );
                    title = NameNormalizer.normalizeTitle( tokens[1] );
                }
            }
            else if( tokens.length == 3 ){
                if( isTrackNumber( tokens[0] ) ){
                    trackNo = parseNumber( tokens[0].trim() );
                    artist = NameNormalizer.normalizeArtist( tokens[1] );
                    title = NameNormalizer.normalizeTitle( tokens[2] );
                }
                else if( isTrackNumber( tokens[1] ) ){
                    artist = NameNormalizer.normalizeArtist( tokens[0] );
                    trackNo = parseNumber( tokens[1].trim() );
                    title = NameNormalizer.normalizeTitle( tokens[2] );
                }
                else
                    return retval;
            }
            else
                return retval;
            
            // Rejects names whose artist or title itself looks like a track number; a null artist
            // passes because isTrackNumber returns false for null.
            if( isTrackNumber( artist ) || isTrackNumber( title ) )
                return retval;
            
            // A trailing "(!)" is cut off before matching, so "Band - Live(!)" is read as "Band -
            // Live".
            if( parentFolder != null && parentFolder.endsWith( "(!)" ) )
                parentFolder = parentFolder.substring( 0, parentFolder.length() - 3 );
            // A missing folder, or one starting with "@", adds no album; a result is then built
            // only if the file name supplied an artist.
            if( parentFolder == null || parentFolder.startsWith( "@" ) )
                ;
            else if( artist != null ){
                final String remainder;
                // With a known artist, the album is what remains after a leading "Various
                // Artists", a leading artist name or a trailing artist name is cut from the
                // folder, all compared ignoring case. For example, artist "Band" and folder "Band
                // - Live" leave " - Live" for normalizeAlbum. A folder that matches none of these
                // gives null.
                if( parentFolder.toLowerCase().startsWith( "Various Artists".toLowerCase() ) )
                    remainder = parentFolder.substring( "Various Artists".length() );
                else if( parentFolder.toLowerCase().startsWith( artist.toLowerCase() ) )
                    remainder = parentFolder.substring( artist.length() );
                else if( parentFolder.toLowerCase().endsWith( artist.toLowerCase() ) )
                    remainder = parentFolder.substring( 0, parentFolder.length() - artist.length() );
                else
                    return retval;
                
                album = NameNormalizer.normalizeAlbum( remainder );
            }
            else{
                // need to discern artist from parentFolder
                
                final int dashIndex = parentFolder.indexOf( '-' ), dashIndex2 = parentFolder.lastIndexOf( '-' );
                // Exactly one dash is required; none, or a second one, leaves no clear split into
                // artist and album, so null is returned.
                if( dashIndex < 0 || dashIndex != dashIndex2 )
                    return retval;
                
                artist = NameNormalizer.normalizeArtist( parentFolder.substring( 0, dashIndex ) );
                album = NameNormalizer.normalizeAlbum( parentFolder.substring( dashIndex + 1 ) );
            }
            if( artist != null ){
                // An artist of "Various Artists", in any case, is stored as no artist, while the
                // album and title are kept.
                final String artistName = artist.equalsIgnoreCase( "Various Artists" ) ? null : artist;
                retval = new TagInfo( "filename" );
                retval.setAlbum( album );
                retval.setArtist( artistName );
                retval.setTitle( title );
                // The track number is stored only when parseNumber succeeded.
                if( trackNo != null )
                    retval.put( "track_number", trackNo );
            }
        }
        
        return retval;
    }
    
    /**
     * Accepts a trimmed token of one to three characters made of digits, optionally after one
     * leading letter. "7", "12" and "B12" pass; "A", "1234", "1a", an empty token and null fail.
     */
    private static boolean isTrackNumber( final String text ){
        if( text == null )
            return false;
        String allegedNumber = text.trim();
        if( allegedNumber.length() <= 0 || allegedNumber.length() > 3 )
            return false;
        
        if( CharFilter.ALPHANUMERIC.indexOf( allegedNumber.charAt( 0 ) ) >= 0 ){
            allegedNumber = allegedNumber.substring( 1 );
            if( allegedNumber.length() <= 0 )
                return false;
        }
        
        // Keeping only the digits and comparing the result with the token tells whether every
        // remaining character is a digit.
        final String newStr = CharFilter.retainChars( allegedNumber, "0123456789" );
        return newStr.equals( allegedNumber );
    }
    
    /**
     * Any parse failure gives null, so a letter-prefixed token that isTrackNumber accepts, such as
     * "B12", ends up with no track number.
     */
    private static Number parseNumber( final String text ){
        Integer retval = null;
        try{
            retval = Integer.valueOf( text );
        }
        catch( Throwable bad ){
        }
        
        return retval;
    }
}
