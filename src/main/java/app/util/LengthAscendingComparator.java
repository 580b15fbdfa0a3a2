/*
 * Orders objects by the length of their toString, shortest first, with nulls last. For example,
 * "abc" against "de" gives 3 - 2 = 1, and equal lengths give 0 whatever the text.
 */
package app.util;

import java.util.Comparator;

final class LengthAscendingComparator implements Comparator{
   @Override
   public final int compare( final Object obj1, final Object obj2 ){
      final int retval;
      if( obj1 == null && obj2 == null )
         retval = 0;
      else if( obj1 == null )
         retval = 1;
      else if( obj2 == null )
         retval = -1;
      else{
         final String str1 = obj1.toString();
         final String str2 = obj2.toString();
         retval = str1.length() - str2.length();
      }
      
      return retval;
   }
}
