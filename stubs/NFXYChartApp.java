/*
 * Stand-in for the chart library's XY chart applet, which is not to be had:
 * "AddDataPoint = (N, x, y)" adds a point to set N, and JFreeChart draws the points of each set.
 */
import java.applet.Applet;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import netcharts.chart.NFChart;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class NFXYChartApp extends NFChart
{
   /** The x, y points of each set, by set number from 1. */
   protected final TreeMap<Integer, List<double[]>> sets = new TreeMap<>();

   /** The chart is drawn inside its parent, which adds it to its own layout. */
   public NFXYChartApp(Applet parent)
   {
   }

   protected void apply(String name, List<Object> items)
   {
      if (!name.equals("AddDataPoint"))
      {
         super.apply(name, items);
         return;
      }
      for (Object item : items)
      {
         List<?> point = (List<?>) item;
         double x = num(point.get(1)), y = num(point.get(2));
         points((int) num(point.get(0))).add(new double[] {x, y});
      }
   }

   protected List<double[]> points(int set)
   {
      return sets.computeIfAbsent(set, n -> new ArrayList<>());
   }

   protected String label(int set)
   {
      return "Set " + set;
   }

   /** A series for each set from 1 to the last one declared or fed, each x moved by -shift. */
   protected XYSeriesCollection dataset(double shift)
   {
      XYSeriesCollection data = new XYSeriesCollection();
      int count = Math.max(param("DataSets").size(), sets.isEmpty() ? 0 : sets.lastKey());
      for (int n = 1; n <= count; n++)
      {
         XYSeries series = new XYSeries(label(n));
         for (double[] p : points(n))
            series.add(p[0] - shift, p[1]);
         data.addSeries(series);
      }
      return data;
   }

   protected JFreeChart build()
   {
      return ChartFactory.createScatterPlot(null, null, null, dataset(0));
   }
}
