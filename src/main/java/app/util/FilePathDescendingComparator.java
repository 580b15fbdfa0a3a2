/*
 * Orders File objects by their lowercased absolute path, descending, by comparing the second path
 * against the first.
 */
package app.util;

import java.io.File;
import java.util.Comparator;

final class FilePathDescendingComparator implements Comparator{
   @Override
   public final int compare( final Object obj1, final Object obj2 ){
      final File f1 = (File)obj1;
      final File f2 = (File)obj2;
      return f2.getAbsolutePath().toLowerCase().compareTo( f1.getAbsolutePath().toLowerCase() );
   }
}
