/*
 * Stand-in for the chart library's NFChart, which is not to be had: it reads the library's
 * parameter statements and hands the drawing on to JFreeChart.
 */
package netcharts.chart;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.JFreeChart;

public abstract class NFChart extends Applet
{
   private static final String COLORS[] = {
      "MediumPurple", "9370DB", "DarkOliveGreen", "556B2F", "CornflowerBlue", "6495ED",
      "Teal", "008080", "DarkRed", "8B0000", "DarkSeaGreen", "8FBC8F", "DarkGreen", "006400",
      "Red", "FF0000", "Black", "000000", "Yellow", "FFFF00", "Blue", "0000FF",
      "LightGreen", "90EE90", "Cyan", "00FFFF", "Orange", "FFA500", "Green", "008000",
      "White", "FFFFFF"};

   protected final Map<String, List<Object>> params = new HashMap<>();
   private JFreeChart chart;

   /**
    * Runs statements split by ';': "Name = items" sets a parameter, a bare "Update" redraws. A
    * malformed statement throws, naming it, and changes nothing.
    */
   public synchronized void loadParams(String text)
   {
      for (String statement : split(text, ';'))
      {
         String s = statement.trim();
         if (s.isEmpty())
            continue;
         try
         {
            int eq = s.indexOf('=');
            if (eq >= 0)
               apply(s.substring(0, eq).trim(), items(s.substring(eq + 1)));
            else if (s.equalsIgnoreCase("Update"))
            {
               chart = build();
               repaint();
            }
            else
               throw new IllegalArgumentException("unknown statement");
         }
         catch (RuntimeException e)
         {
            throw new IllegalArgumentException("NFChart: bad statement \"" + s + "\": " + e.getMessage(), e);
         }
      }
   }

   /** Takes one statement's parameter; throws before changing anything when the items don't fit. */
   protected void apply(String name, List<Object> items)
   {
      params.put(name, items);
   }

   /** Makes the chart from what is set; called by "Update". */
   protected abstract JFreeChart build();

   protected List<Object> param(String name)
   {
      return params.getOrDefault(name, new ArrayList<>());
   }

   /** The chart that the last "Update" made, or null before the first. */
   public synchronized JFreeChart getChart()
   {
      return chart;
   }

   public void update(Graphics g)
   {
      paint(g);
   }

   public synchronized void paint(Graphics g)
   {
      if (chart != null)
         g.drawImage(chart.createBufferedImage(getWidth(), getHeight()), 0, 0, null);
   }

   /** Items split by commas: numbers (Double), words, 'quoted labels' and (tuples) as lists. */
   private static List<Object> items(String text)
   {
      List<Object> list = new ArrayList<>();
      for (String part : split(text, ','))
      {
         String p = part.trim();
         if (p.isEmpty())
            throw new IllegalArgumentException("empty value");
         if (p.startsWith("(") && p.endsWith(")"))
            list.add(items(p.substring(1, p.length() - 1)));
         else if (p.length() > 1 && p.startsWith("'") && p.endsWith("'"))
            list.add(p.substring(1, p.length() - 1));
         else
         {
            try
            {
               list.add(Double.valueOf(p));
            }
            catch (NumberFormatException e)
            {
               list.add(p);
            }
         }
      }
      return list;
   }

   /** Splits the text at each separator that stands outside quotes and brackets. */
   private static List<String> split(String text, char separator)
   {
      List<String> parts = new ArrayList<>();
      int depth = 0, start = 0;
      boolean quoted = false;
      for (int i = 0; i < text.length(); i++)
      {
         char c = text.charAt(i);
         if (c == '\'')
            quoted = !quoted;
         else if (!quoted && c == '(')
            depth++;
         else if (!quoted && c == ')')
            depth--;
         else if (!quoted && depth == 0 && c == separator)
         {
            parts.add(text.substring(start, i));
            start = i + 1;
         }
      }
      if (quoted || depth != 0)
         throw new IllegalArgumentException("NFChart: unbalanced quote or bracket in \"" + text + "\"");
      parts.add(text.substring(start));
      return parts;
   }

   protected static double num(Object item)
   {
      return Double.parseDouble(item.toString().trim());
   }

   protected static Color color(Object name)
   {
      for (int i = 0; i < COLORS.length; i += 2)
         if (COLORS[i].equalsIgnoreCase(name.toString()))
            return new Color(Integer.parseInt(COLORS[i + 1], 16));
      throw new IllegalArgumentException("unknown colour " + name);
   }
}
