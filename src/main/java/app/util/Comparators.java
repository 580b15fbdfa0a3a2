/*
 * Builds single instances of eight comparators when the class loads. Seven are held in private
 * static fields, and the length-descending one is public as LENGTH_DESCENDING.
 */
package app.util;

import java.util.Comparator;

/** Holds shared comparator instances for strings and files. */
public abstract class Comparators implements Comparator{
   private static Comparator lengthAscending, ignoreCase, natural, fileName, filePath, fileNameDescending, filePathDescending;
   
   static{
      lengthAscending = new LengthAscendingComparator();
      ignoreCase = new IgnoreCaseComparator();
      natural = new NaturalComparator();
      fileName = new FileNameComparator();
      filePath = new FilePathComparator();
      fileNameDescending = new FileNameDescendingComparator();
      filePathDescending = new FilePathDescendingComparator();
   }
   
   public static final Comparator LENGTH_DESCENDING = new LengthDescendingComparator();
}
