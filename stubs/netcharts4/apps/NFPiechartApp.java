/*
 * Stand-in for the chart library's pie chart applet, which is not to be had: the slices come from
 * the list parameters "SliceLabels", "SliceData" and "SliceColors", and JFreeChart draws them.
 */
package netcharts4.apps;

import java.util.ArrayList;
import java.util.List;

import netcharts.chart.NFChart;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;

public class NFPiechartApp extends NFChart
{
   /** Sets entry index of the list parameter name. */
   public synchronized void set(String name, int index, String value)
   {
      List<Object> list = new ArrayList<>(param(name));
      while (list.size() <= index)
         list.add("");
      list.set(index, value);
      params.put(name, list);
   }

   protected JFreeChart build()
   {
      DefaultPieDataset<String> data = new DefaultPieDataset<>();
      JFreeChart chart = ChartFactory.createPieChart(null, data);
      List<Object> labels = param("SliceLabels"), values = param("SliceData"), colors = param("SliceColors");
      for (int i = 0; i < values.size(); i++)
      {
         String label = i < labels.size() ? labels.get(i).toString() : "" + (i + 1);
         data.setValue(label, num(values.get(i)));
         if (i < colors.size())
            ((PiePlot<?>) chart.getPlot()).setSectionPaint(label, color(colors.get(i)));
      }
      return chart;
   }
}
