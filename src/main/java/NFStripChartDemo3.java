/*
 * Feeds a random walk into a strip chart's first data set from a background thread. The step size
 * and timing come from the applet parameters updateRate, min and max, with fallbacks when a
 * parameter is missing or unparsable.
 */
import java.applet.Applet;
import java.awt.BorderLayout;

import netcharts.util.NFDebug;

public class NFStripChartDemo3
extends Applet
implements Runnable
{
	   NFStripChartApp chart;
	   Thread thread;
      int   updateRate;
      double min;
      double max;
      double value;

   public void init()
   {
      chart = new NFStripChartApp(this);
      chart.init();
		setLayout(new BorderLayout());
		add("Center", chart);
      try {
         // A missing parameter makes getParameter return null, so parseInt throws and the catch
         // sets 300 ms.
         updateRate = Integer.parseInt(getParameter("updateRate"));
      } catch (Exception e) {
         NFDebug.print("NFStripChartDemo3: can't get update rate "+e);
         updateRate=300;
      }
      try {
         min = Double.valueOf(getParameter("min")).doubleValue();
      } catch (Exception e) {
         NFDebug.print("NFStripChartDemo3: can't get min "+e);
         // The defaults of -100 and 100 make each step symmetric around zero.
         min =-100;
      }
      try {
         max = Double.valueOf(getParameter("max")).doubleValue();
      } catch (Exception e) {
         NFDebug.print("NFStripChartDemo3: can't get max "+e);
         max = 100;
      }
   }

	public void start() {
		chart.start();
		if (thread == null) {
			thread = new Thread(this);
		}
		thread.start();
	}

	public void stop() {
		chart.stop();
		if (thread != null) {
			thread.stop();
			thread = null;
		}
	}

	public void run() {
		while (true) {
			try {
				// updateRate is the number of milliseconds between appended points.
				Thread.sleep(updateRate);
			} catch (Exception e) {}
			appendValue();
			Thread.yield();
		}
	}

	// adds a random amount between min and max to the running value
	// and appends the result to the chart through loadParams()
	private synchronized void appendValue() {
		// With min -100 and max 100, a random draw of 0.25 adds -100 + 200 * 0.25 = -50; value is
		// not clamped, so it keeps accumulating.
		value += min + (max-min) * Math.random();
      chart.loadParams("AppendDataSet1 = "+value+";");
      // Update follows the append so the chart redraws with the new point.
      chart.loadParams("Update;");
	}
}
