/*
 * Stand-in for the chart library's NFDebug, which is not to be had.
 */
package netcharts.util;

public class NFDebug
{
   public static void print(String message)
   {
      System.out.println(message);
   }
}
