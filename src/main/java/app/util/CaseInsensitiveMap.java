/*
 * Map backed by a Hashtable that lowercases String keys on put, get, containsKey and remove, so
 * keys that differ only in case share one entry. Null keys and values never reach the Hashtable,
 * which rejects them: a null key is ignored or reported absent, and a null value removes the key.
 * keySet, entrySet and values come straight from the backing table, so keys appear in lower case.
 */
package app.util;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class CaseInsensitiveMap implements Map{
   private final Map delegate = new Hashtable();
   private boolean readOnly = false;
   
   /**
    * Only String keys are lowered, so "Title" and "TITLE" both become "title"; other key types are
    * used as they are.
    */
   private static Object lowerKey( final Object key ){
      if( key == null )
         return null;
      else if( key instanceof String )
         return ((String)key).toLowerCase();
      else
         return key;
   }
   
   @Override
   public void clear(){ delegate.clear(); }
   
   @Override
   public boolean containsKey( final Object key ){
      return key == null ? false : delegate.containsKey( lowerKey( key ) );
   }
   
   @Override
   public boolean containsValue( final Object value ){
      // Null returns false without asking the Hashtable, whose containsValue throws on null.
      return value == null ? false : delegate.containsValue( value );
   }
   
   @Override
   public Set entrySet(){ return delegate.entrySet(); }
   
   @Override
   public Object get( final Object key ){
      return key == null ? null : delegate.get( lowerKey( key ) );
   }
   
   @Override
   public boolean isEmpty(){ return delegate.isEmpty(); }
   @Override
   public Set keySet(){ return delegate.keySet(); }
   
   /**
    * A later put under another casing of the same key replaces the earlier value and returns it.
    */
   @Override
   public Object put( final Object key, final Object value ){
      if( key == null )
         return null;
      
      if( value == null ){
         delegate.remove( lowerKey( key ) );
         return null;
      }
      
      return delegate.put( lowerKey( key ), value );
   }
   
   @Override
   public void putAll( final Map map ){
      // Copies the entries into a Vector and sends each one through put, so the same lowercasing
      // and null-value removal apply.
      final Vector v = new Vector( map.entrySet() );
      for( int ii = 0; ii < v.size(); ++ii ){
         final Map.Entry entry = (Map.Entry)v.get( ii );
         put( entry.getKey(), entry.getValue() );
      }
   }
   
   @Override
   public Object remove( final Object key ){
      return key == null ? null : delegate.remove( lowerKey( key ) );
   }
   
   @Override
   public int size(){ return delegate.size(); }
   @Override
   public Collection values(){ return delegate.values(); }
}
