/*
 * Stand-in for the chart library's bar chart applet, which is not to be had: "DataSets" names and
 * colours the sets, "DataSetN" gives set N its values, and JFreeChart draws them.
 */
package netcharts4.apps;

import java.util.List;

import netcharts.chart.NFChart;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.data.category.DefaultCategoryDataset;

public class NFBarchartApp extends NFChart
{
   protected void apply(String name, List<Object> items)
   {
      for (Object item : items)
      {
         if (name.equals("DataSets"))
            color(((List<?>) item).get(1));
         else if (name.startsWith("DataSet"))
            num(item);
      }
      super.apply(name, items);
   }

   protected JFreeChart build()
   {
      DefaultCategoryDataset data = new DefaultCategoryDataset();
      JFreeChart chart = ChartFactory.createBarChart(null, null, null, data);
      List<Object> sets = param("DataSets");
      for (int i = 0; i < sets.size(); i++)
      {
         List<?> set = (List<?>) sets.get(i);
         List<Object> values = param("DataSet" + (i + 1));
         for (int j = 0; j < values.size(); j++)
            data.addValue(num(values.get(j)), set.get(0).toString(), "" + (j + 1));
         chart.getCategoryPlot().getRenderer().setSeriesPaint(i, color(set.get(1)));
      }
      return chart;
   }
}
