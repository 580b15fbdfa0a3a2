package app.media;

/**
 * Cleans the names that FilenameParser cuts out of file and folder names: each is trimmed, an
 * album also loses the dashes left around it (" - Gold" gives "Gold"), and an empty name gives null.
 */
public final class NameNormalizer{
    public static final String normalizeArtist( final String name ){
        return normalize( name );
    }
    
    public static final String normalizeTitle( final String name ){
        return normalize( name );
    }
    
    public static final String normalizeAlbum( final String name ){
        // Trims before stripping, so " - Gold" loses its dash; inner dashes stay, as in "Hip-Hop".
        return name == null ? null : normalize( name.trim().replaceAll( "^-+|-+$", "" ) );
    }
    
    private static String normalize( final String name ){
        // A name of only spaces counts as empty and gives null.
        if( name == null || name.trim().length() <= 0 )
            return null;
        return name.trim();
    }
}
