/*
 * Stand-in for the chart library's strip chart applet, which is not to be had: "AppendDataSetN = v"
 * appends v to set N, the oldest points scrolling off past a window of WINDOW steps; "DataSets"
 * names and styles the sets and "BottomScale" makes the bottom axis STATIC or DYNAMIC. JFreeChart
 * draws them.
 */
import java.applet.Applet;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.util.ShapeUtils;

public class NFStripChartApp extends NFXYChartApp
{
   static final int WINDOW = 40;

   /** Steps so far: the x of the points appended since the last "Update". */
   private int step;
   private boolean appended;
   private boolean dynamic = true;

   public NFStripChartApp(Applet parent)
   {
      super(parent);
   }

   protected void apply(String name, List<Object> items)
   {
      if (name.startsWith("AppendDataSet"))
      {
         double y = num(items.get(0));
         points(Integer.parseInt(name.substring(13))).add(new double[] {step, y});
         appended = true;
      }
      else if (name.equals("BottomScale"))
      {
         List<?> scale = (List<?>) items.get(0);
         dynamic = scale.get(scale.size() - 1).toString().equalsIgnoreCase("DYNAMIC");
      }
      else
      {
         if (name.equals("DataSets"))
            style(new XYLineAndShapeRenderer(), items);
         super.apply(name, items);
      }
   }

   protected String label(int set)
   {
      List<Object> declared = param("DataSets");
      return set <= declared.size() ? ((List<?>) declared.get(set - 1)).get(0).toString() : super.label(set);
   }

   /** DYNAMIC: the axis follows the steps. STATIC: it stays at 0 to WINDOW as the points move. */
   protected JFreeChart build()
   {
      if (appended)
         step++;
      appended = false;
      for (List<double[]> points : sets.values())
         points.removeIf(p -> p[0] < step - WINDOW);
      double shift = dynamic ? 0 : step - WINDOW;
      JFreeChart chart = ChartFactory.createXYLineChart(null, null, null, dataset(shift));
      XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
      style(renderer, param("DataSets"));
      chart.getXYPlot().setRenderer(renderer);
      chart.getXYPlot().getDomainAxis().setRange(step - WINDOW - shift, step - shift);
      return chart;
   }

   /** Styles series i as ('label', colour, symbol, size, FILLED|OUTLINED [, SOLID, width, lineColour]). */
   private static void style(XYLineAndShapeRenderer renderer, List<Object> sets)
   {
      renderer.setUseFillPaint(true);
      renderer.setUseOutlinePaint(true);
      for (int i = 0; i < sets.size(); i++)
      {
         List<?> set = (List<?>) sets.get(i);
         Color color = color(set.get(1));
         Shape shape = shape(set.get(2).toString(), (float) num(set.get(3)));
         boolean line = set.size() > 5;
         renderer.setSeriesShape(i, shape);
         renderer.setSeriesShapesVisible(i, shape != null);
         renderer.setSeriesShapesFilled(i, set.get(4).toString().equalsIgnoreCase("FILLED"));
         renderer.setSeriesFillPaint(i, color);
         renderer.setSeriesOutlinePaint(i, color);
         renderer.setSeriesLinesVisible(i, line);
         renderer.setSeriesPaint(i, line ? color(set.get(7)) : color);
         if (line)
            renderer.setSeriesStroke(i, new BasicStroke((float) num(set.get(6))));
      }
   }

   private static Shape shape(String symbol, float size)
   {
      switch (symbol.toUpperCase())
      {
         case "CIRCLE":
            return new Ellipse2D.Float(-size / 2, -size / 2, size, size);
         case "CROSS":
            return ShapeUtils.createRegularCross(size / 2, size / 8);
         case "VRECTANGLE":
            return new Rectangle2D.Float(-size / 4, -size / 2, size / 2, size);
         case "TRIANGLEUP":
            return ShapeUtils.createUpTriangle(size / 2);
         case "DIAMOND":
            return ShapeUtils.createDiamond(size / 2);
         case "NONE":
            return null;
         default:
            throw new IllegalArgumentException("unknown symbol " + symbol);
      }
   }
}
