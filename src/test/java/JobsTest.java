/*
 * Runs the demo pages end to end. open loads a page into an AppletViewer, which creates, inits and
 * starts its applets. The helpers then drive the AWT controls by dispatching events on the event
 * thread, and the tests check the JFreeChart that the chart applet last built. System.out is
 * redirected into out before each test and restored after the viewer is closed, so printed
 * failures can be asserted. The strip chart tests depend on timers and sample the data after fixed
 * sleeps.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import netcharts.chart.NFChart;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.util.ShapeUtils;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.xy.XYDataset;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs as a user takes them: the page opened by the viewer, its controls used as AWT does. */
public class JobsTest
{
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();
   /**
    * Collects System.out for one test, so the messages printed on failures can be asserted.
    */
   private final ByteArrayOutputStream out = new ByteArrayOutputStream();
   private final PrintStream stdout = System.out;
   private AppletViewer viewer;

   @Before
   public void captureOutput()
   {
      // Autoflush puts each println into out at once, so it can be read right after the click that
      // caused it.
      System.setOut(new PrintStream(out, true));
   }

   @After
   public void close()
   {
      // Stops and destroys every applet and disposes the window; a test that already closed the
      // viewer itself gets a second close here.
      if (viewer != null)
         viewer.close();
      // Restored only after close, so output from stop or destroy still lands in out.
      System.setOut(stdout);
   }

   private Applet open(String page) throws Exception
   {
      // Relative names are demo pages under src/main/html; absolute paths come from page().
      viewer = new AppletViewer(new File(page).isAbsolute() ? page : "src/main/html/" + page);
      // Applets come in the order of their tags, so this is the page's first; a page without one
      // makes nextElement throw.
      return viewer.getApplets().nextElement();
   }

   private String page(String applet) throws Exception
   {
      // newFile fails if the file already exists, so page can be used only once per test.
      File page = folder.newFile("page.html");
      Files.writeString(page.toPath(), "<html><body>" + applet + "</body></html>");
      return page.getPath();
   }

   private static void deliver(AWTEvent e) throws Exception
   {
      // invokeAndWait runs the dispatch on the event thread and waits for it, so the listeners
      // have finished when deliver returns.
      EventQueue.invokeAndWait(() -> ((Component) e.getSource()).dispatchEvent(e));
   }

   private static void click(Button button) throws Exception
   {
      deliver(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
   }

   private static void choose(Choice choice, String item) throws Exception
   {
      // The selection is set first, since dispatching the event alone leaves it unchanged.
      choice.select(item);
      deliver(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
   }

   private static void check(Checkbox box, boolean on) throws Exception
   {
      box.setState(on);
      deliver(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box.getLabel(), on ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
   }

   /**
    * Depth first in getComponents order, so get(0) is the first such control in layout order.
    */
   private static <T> List<T> find(Container c, Class<T> type)
   {
      List<T> found = new ArrayList<>();
      for (Component child : c.getComponents())
      {
         if (type.isInstance(child))
            found.add(type.cast(child));
         if (child instanceof Container)
            found.addAll(find((Container) child, type));
      }
      return found;
   }

   private static JFreeChart chart(Container c)
   {
      // The applet is either the NFChart itself or holds one; the chart is null before the first
      // Update.
      return (c instanceof NFChart ? (NFChart) c : find(c, NFChart.class).get(0)).getChart();
   }

   @Test
   public void barchartFormUpdatesTheChartAndKeepsItOnABadValue() throws Exception
   {
      NFBarchartForm form = (NFBarchartForm) open("NFBarchartForm.html");
      // Index 1 is the second set: value[1][4] lands at row 1, column 4.
      form.label[1].setText("Mail #2");
      form.color[1].select("Teal");
      form.value[1][4].setText("12.5");
      click(find(form, Button.class).get(0));
      // The page names the chart applet barchart.
      JFreeChart chart = chart(viewer.getApplet("barchart"));
      CategoryDataset data = chart.getCategoryPlot().getDataset();
      assertEquals(Arrays.asList("Server #1", "Mail #2", "Server #3"), data.getRowKeys());
      assertEquals(5, data.getColumnCount());
      assertEquals(12.5, data.getValue(1, 4).doubleValue(), 0);
      assertEquals(new Color(0x008080), chart.getCategoryPlot().getRenderer().getSeriesPaint(1));

      // The chart rejects a non-number, so no Update runs: the failure, naming abc, is printed and
      // the chart instance stays the same.
      form.value[2][0].setText("abc");
      click(find(form, Button.class).get(0));
      assertTrue(out.toString().contains("abc"));
      assertSame(chart, chart(viewer.getApplet("barchart")));
   }

   @Test
   public void barchartFormWithoutTheChartSaysSo() throws Exception
   {
      // No applet named barchart is on this page, so the form reports that it cannot reach it.
      Applet form = open(page("<applet code=\"NFBarchartForm.class\" width=\"600\" height=\"150\"></applet>"));
      click(find(form, Button.class).get(0));
      assertTrue(out.toString().contains("Unable to access Barchart Applet"));
   }

   @Test
   public void piechartFormUpdatesTheChartAndKeepsItOnABadValue() throws Exception
   {
      NFPiechartForm form = (NFPiechartForm) open("NFPiechartForm.html");
      form.value[0].setText("40");
      form.color[3].select("DarkRed");
      click(find(form, Button.class).get(0));
      JFreeChart chart = chart(viewer.getApplet("piechart"));
      PiePlot<?> plot = (PiePlot<?>) chart.getPlot();
      assertEquals(Arrays.asList("Mon", "Tue", "Wed", "Thu"), plot.getDataset().getKeys());
      assertEquals(40, plot.getDataset().getValue(0).doubleValue(), 0);
      assertEquals(new Color(0x8B0000), plot.getSectionPaint("Thu"));

      form.value[1].setText("x");
      click(find(form, Button.class).get(0));
      assertSame(chart, chart(viewer.getApplet("piechart")));
   }

   @Test
   public void dynamicXYAddsFiftyPointsThenDisablesTheButton() throws Exception
   {
      Applet demo = open("NFDynamicXY.html");
      Button add = find(demo, Button.class).get(0);
      click(add);
      click(add);
      assertEquals(2, chart(demo).getXYPlot().getDataset().getItemCount(0));
      // That makes 51 clicks in all, one past the limit, and the count stays at 50.
      for (int i = 2; i < 51; i++)
         click(add);
      assertEquals(50, chart(demo).getXYPlot().getDataset().getItemCount(0));
      assertFalse(add.isEnabled());
   }

   @Test
   public void dynamicXYMainRunsWithoutAHost()
   {
      NFDynamicXY.main(new String[0]);
   }

   @Test
   public void stripChart1StepsAutoStepsAndStopsOnClose() throws Exception
   {
      Applet demo = open("NFStripChartDemo1.html");
      // Two steps give each of the four sets points at x 0 and 1; expected lists their y values
      // set by set, compared exactly.
      click(find(demo, Button.class).get(0));
      click(find(demo, Button.class).get(0));
      XYDataset data = chart(demo).getXYPlot().getDataset();
      double expected[][] = {{0, 0.707}, {1, 0.707}, {2, 1.848}, {0, 0.765}};
      for (int set = 0; set < 4; set++)
         for (int i = 0; i < 2; i++)
            assertEquals(expected[set][i], data.getYValue(set, i), 0);

      Checkbox auto = find(demo, Checkbox.class).get(0);
      // Within 500 ms the timer must add at least one point to the two from the clicks.
      check(auto, true);
      Thread.sleep(500);
      assertTrue(chart(demo).getXYPlot().getDataset().getItemCount(0) >= 3);
      // After 100 ms for a step already under way, the count must hold for 300 ms.
      check(auto, false);
      Thread.sleep(100);
      int count = chart(demo).getXYPlot().getDataset().getItemCount(0);
      Thread.sleep(300);
      assertEquals(count, chart(demo).getXYPlot().getDataset().getItemCount(0));

      // Closing the viewer while auto runs must end the stepping too.
      check(auto, true);
      Thread.sleep(300);
      viewer.close();
      Thread.sleep(100);
      count = chart(demo).getXYPlot().getDataset().getItemCount(0);
      Thread.sleep(300);
      assertEquals(count, chart(demo).getXYPlot().getDataset().getItemCount(0));
   }

   @Test
   public void stripChart2ControlsRestyleSet1AndShowTheOtherSets() throws Exception
   {
      NFStripChartDemo2 demo = (NFStripChartDemo2) open("NFStripChartDemo2.html");
      // At 100 ms a step, 800 ms gives set 1 three points or more; set 2, not shown yet, stays
      // empty.
      choose(demo.speed, "100ms");
      Thread.sleep(800);
      assertTrue(chart(demo).getXYPlot().getDataset().getItemCount(0) >= 3);
      assertEquals(0, chart(demo).getXYPlot().getDataset().getItemCount(1));

      // STATIC pins the lower bound of the x axis at 0; DYNAMIC moves it with the steps.
      choose(demo.axis, "STATIC");
      Thread.sleep(300);
      assertEquals(0, chart(demo).getXYPlot().getDomainAxis().getLowerBound(), 0);
      choose(demo.axis, "DYNAMIC");
      Thread.sleep(300);
      assertNotEquals(0, chart(demo).getXYPlot().getDomainAxis().getLowerBound(), 0);

      // Checked without waiting, so the restyle of set 1 must be done when deliver returns.
      choose(demo.symbolChoice, "Diamond");
      choose(demo.colorChoice, "Green");
      check(demo.fillCheck, false);
      check(demo.lineCheck, false);
      XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) chart(demo).getXYPlot().getRenderer();
      assertTrue(ShapeUtils.equal(ShapeUtils.createDiamond(5), renderer.getSeriesShape(0)));
      assertEquals(new Color(0x008000), renderer.getSeriesFillPaint(0));
      assertFalse(renderer.getSeriesShapesFilled(0));
      assertFalse(renderer.getSeriesLinesVisible(0));

      // Sets 2 and 3 are series 1 and 2.
      check(demo.set2Check, true);
      check(demo.set3Check, true);
      Thread.sleep(400);
      assertTrue(chart(demo).getXYPlot().getDataset().getItemCount(1) > 0);
      assertTrue(chart(demo).getXYPlot().getDataset().getItemCount(2) > 0);
   }

   @Test
   public void stripChart3WalksWithinThePageParams() throws Exception
   {
      NFStripChartDemo3 demo = (NFStripChartDemo3) open("NFStripChartDemo3.html");
      assertEquals(200, demo.updateRate);
      Thread.sleep(1000);
      XYDataset data = chart(demo).getXYPlot().getDataset();
      assertTrue(data.getItemCount(0) >= 2);
      // Each difference of neighbouring y values must lie from min inclusive to max exclusive.
      for (int i = 1; i < data.getItemCount(0); i++)
      {
         double step = data.getYValue(0, i) - data.getYValue(0, i - 1);
         assertTrue(step >= demo.min && step < demo.max);
      }
   }

   @Test
   public void stripChart3WithoutParamsFallsBackAndSaysSo() throws Exception
   {
      // With no params: rate 300, range -100 to 100, and a message for each fallback.
      NFStripChartDemo3 demo = (NFStripChartDemo3) open(page("<applet code=\"NFStripChartDemo3.class\" width=\"600\" height=\"400\"></applet>"));
      assertEquals(300, demo.updateRate);
      assertEquals(-100, demo.min, 0);
      assertEquals(100, demo.max, 0);
      assertTrue(out.toString().contains("can't get update rate"));
      assertTrue(out.toString().contains("can't get min"));
      assertTrue(out.toString().contains("can't get max"));
   }
}
