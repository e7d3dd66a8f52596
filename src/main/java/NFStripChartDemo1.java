/*
 * Hosts a strip chart and appends four trigonometric series per step. A step runs once per "Single
 * Step" click, or continuously from a background thread while "Auto-Step" is checked. update is
 * the only code that writes to the chart. It is synchronized, so a click and the thread cannot
 * interleave its five loadParams calls or the angle increment.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;

public class NFStripChartDemo1
extends Applet
implements Runnable
{
	private Button         singleStep = new Button("Single Step");
	private Checkbox       autoStep = new Checkbox("Auto-Step");
   private NFStripChartApp chart;
	private Thread thread;

   /**
    * Phase in radians shared by all four series; it advances by pi/4 per step, so eight steps
    * cover one period of sin and cos.
    */
   private double angle;

   public void init()
   {
		setLayout(new BorderLayout());
      chart = new NFStripChartApp(this);
      chart.init();
		add("Center", chart);

      Container c = new Panel();
      c.setLayout(new FlowLayout());
		c.add(singleStep);
      c.add(autoStep);
		add("South", c);
   }

	public void start() {
		// stop kills the thread, so the box is cleared on start to match the fact that no thread
		// is running.
		autoStep.setState(false);
      chart.start();
	}

	public void stop() {
		if (thread != null) {
			thread.stop();
			thread = null;
		}
      chart.stop();
	}

	public boolean action(Event e, Object o) {
		if (e.target == singleStep)
			update();
		if (e.target == autoStep) {
			if (thread != null) {
				// Taking the lock means the thread is not stopped partway through update.
				synchronized(this) {
					thread.stop();
					thread = null;
				}
			}
			if (autoStep.getState()) {
				thread = new Thread(this);
				thread.start();
			}
		}
		return(true);
	}

	public void run() {
		while (true) {
			try {
				// About ten steps per second; an interrupted sleep is ignored.
				Thread.sleep(100);
			} catch (Exception e) {}
			update();
			Thread.yield();
		}
	}


    private synchronized void update()
    {
        String param;
        double value;

        value = round(Math.sin(angle));
        param = "AppendDataSet1 = "+value+";";
        chart.loadParams(param);

        value = round(Math.cos(angle));
        param = "AppendDataSet2 = "+value+";";
        chart.loadParams(param);

        // The half-angle series have amplitude 2 and repeat only every 16 steps.
        value = round(2*Math.cos(angle/2));
        param = "AppendDataSet3 = "+value+";";
        chart.loadParams(param);

        value = round(2 * Math.sin(angle/2));
        param = "AppendDataSet4 = "+value+";";
        chart.loadParams(param);

        chart.loadParams("Update;");
        angle += Math.PI / 4;
    }
    
    private double round(double x) {
    	// Rounds to three decimals: sin(pi/4) = 0.70710... gives rint(707.106...) = 707, and 707 /
    	// 1000 = 0.707.
    	return(Math.rint(x*1000) / 1000);
    }
}
