/*
 * Stand-in for the chart library's NFUtil, which is not to be had.
 */
package netcharts.util;

import java.util.Locale;

public class NFUtil
{
   /** Formats one value; the point is always '.', as the result goes back into parameters. */
   public static String sprintf(String format, Object arg)
   {
      return String.format(Locale.ROOT, format, arg);
   }
}
