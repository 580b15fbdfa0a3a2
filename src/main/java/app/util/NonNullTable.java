/*
 * Hashtable whose put treats a null value as a removal of that key and returns null instead of the
 * previous value.
 */
package app.util;

import java.util.Hashtable;

public final class NonNullTable extends Hashtable {
    @Override
    public Object put( final Object key, final Object value ){
        if( key == null || value == null ){
            super.remove( key );
            return null;
        }
        else
            return super.put( key, value );
    }
}
