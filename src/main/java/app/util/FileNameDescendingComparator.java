/*
 * Orders File objects by their lowercased name, descending, by swapping the operands of the
 * ascending comparison.
 */
package app.util;

import java.io.File;
import java.util.Comparator;

final class FileNameDescendingComparator implements Comparator{
   @Override
   public final int compare( final Object obj1, final Object obj2 ){
      final File f1 = (File)obj1;
      final File f2 = (File)obj2;
      return f2.getName().toLowerCase().compareTo( f1.getName().toLowerCase() );
   }
}
