/*
 * Orders File objects by their lowercased absolute path, ascending, so relative files are first
 * resolved against the working directory.
 */
package app.util;

import java.io.File;
import java.util.Comparator;

final class FilePathComparator implements Comparator{
   @Override
   public final int compare( final Object obj1, final Object obj2 ){
      final File f1 = (File)obj1;
      final File f2 = (File)obj2;
      return f1.getAbsolutePath().toLowerCase().compareTo( f2.getAbsolutePath().toLowerCase() );
   }
}
