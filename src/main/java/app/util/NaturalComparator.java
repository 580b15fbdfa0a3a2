/*
 * Compares toString forms case-sensitively with nulls last, so uppercase letters sort first:
 * "Zebra" comes before "apple".
 */
package app.util;

import java.util.Comparator;

final class NaturalComparator implements Comparator{
   @Override
   public final int compare( final Object obj1, final Object obj2 ){
      if( obj1 == null && obj2 == null )
         return 0;
      else if( obj1 == null )
         return 1;
      else if( obj2 == null )
         return -1;
      else
         return obj1.toString().compareTo( obj2.toString() );
   }
}
