/*
 * Holds letter sets and a helper that reduces a string to the characters found in a given set.
 */
package app.util;

public final class CharFilter{
   // Static Constants:
   private static String upperAlphabet;
   
   static{
      upperAlphabet = "abcdefghijklmnopqrstuvwxyz".toUpperCase();
   }
   
   /**
    * Built from upperAlphabet, so the static block that fills it must stay above this line; static
    * initializers run in text order, and otherwise "null" would be concatenated.
    */
   public static final String ALPHANUMERIC = "abcdefghijklmnopqrstuvwxyz" + upperAlphabet;
   private static String allowedChars = ALPHANUMERIC + "0123456789" + " ._-()&,[]";
   
   
   
   // Static Methods:
   
   public static String retainChars( final String string, final String validChars ){
      // Keeps the characters of string that occur in validChars, in their original order; for
      // example, "a1b2" with the digits gives "12".
      final StringBuffer buf = new StringBuffer();
      for( int ii = 0; ii < string.length(); ++ii ){
         final char allegedToken = string.charAt( ii );
         if( validChars.indexOf( allegedToken ) >= 0 )
            buf.append( allegedToken );
      }
      
      return buf.toString();
   }
}
