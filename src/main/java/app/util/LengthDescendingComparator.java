/*
 * Orders objects by toString length, longest first, by subtracting the first length from the
 * second; nulls still sort last. For example, "de" against "abc" gives 3 - 2 = 1.
 */
package app.util;

import java.util.Comparator;

final class LengthDescendingComparator implements Comparator{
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
         retval = str2.length() - str1.length();
      }
      
      return retval;
   }
}
