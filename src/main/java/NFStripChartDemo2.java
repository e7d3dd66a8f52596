/*
 * Runs a strip chart with a control panel that restyles the first data set and toggles the second
 * and third, while a background thread appends sin, cos and tan of a growing angle at a chosen
 * interval. action updates shared fields such as delay, symbol, color, fill, lineStyle and the
 * show flags. writeDataSets rebuilds the full DataSets string from those fields, and every chart
 * write goes through writeParams. The thread reads delay and the show flags on each pass, so
 * control changes take effect on the next tick without restarting it.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

import netcharts.util.NFUtil;

public class NFStripChartDemo2
extends Applet
implements Runnable
{
	NFStripChartApp chart;
	Thread  thread;
	/**
	 * Milliseconds between appended points; the initial 500 matches the "500ms" entry selected in
	 * makeControlPanel.
	 */
	int     delay = 500;

	Panel controlPanel = new Panel();
	Panel topPanel = new Panel();

	boolean debug = false;
	boolean showSet2 = false;
	boolean showSet3 = false;
	boolean enabled = false;

	String color = "red";
	String symbol = "CIRCLE";
	String symbolSize = "10";
	String fill = "FILLED";
	String lineWidth = "1";
	String defaultColor = "black";
	/**
	 * Starts with a comma because it is appended right after the fill value inside the Sine tuple;
	 * it is empty when the line is switched off.
	 */
	String lineStyle = ",SOLID,1,black";
	/**
	 * Each extra set's tuple starts with a comma so it can follow the Sine tuple directly.
	 */
	String cosineSet = ",('Cosine', yellow, CROSS, 10, FILLED, SOLID, 1, blue)";
	String tanSet = ",('Tan', lightGreen, VRECTANGLE, 10, FILLED)";
	String set2Prefix = "";
	String set3Prefix = "";

	Choice speed = new Choice();
	Choice axis = new Choice();
	Choice symbolChoice = new Choice();
	Choice colorChoice = new Choice();

	Checkbox lineCheck = new Checkbox();
	Checkbox fillCheck = new Checkbox();
	Checkbox set2Check = new Checkbox();
	Checkbox set3Check = new Checkbox();


	public void init() {
		setLayout(new BorderLayout());
		setBackground(Color.lightGray);
		setForeground(Color.blue);
		chart = new NFStripChartApp(this);
		chart.init();
		// Sends the initial DataSets definition, so the chart starts with the default red circle
		// style before any control is touched.
		writeDataSets();
		makeControlPanel();
		topPanel.setLayout(new FlowLayout());
		topPanel.add(controlPanel);
		add("North", topPanel);
		add("Center", chart);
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
		}
		thread = null;
	}

	public void makeControlPanel()
	{
		// With a nonzero row count, GridLayout works out the columns itself: 16 components over 4
		// rows gives 4 columns, so each row holds two label/control pairs.
		controlPanel.setLayout(new GridLayout(4,2,5,5));
		controlPanel.setForeground(Color.blue);

		speed.addItem("100ms");
		speed.addItem("250ms");
		speed.addItem("500ms");
		speed.addItem("1 sec");
		speed.addItem("2 sec");
		speed.addItem("5 sec");
		speed.addItem("10 sec");
		// Index 2 is "500ms", consistent with delay's initial value.
		speed.select(2);
		speed.setBackground(Color.white);
		speed.setForeground(Color.black);

		axis.addItem("STATIC");
		axis.addItem("DYNAMIC");
		axis.select(1);
		axis.setBackground(Color.white);
		axis.setForeground(Color.black);

		symbolChoice.addItem("Bar");
		symbolChoice.addItem("Triangle");
		symbolChoice.addItem("Circle");
		symbolChoice.addItem("Cross");
		symbolChoice.addItem("Diamond");
		symbolChoice.addItem("None");
		symbolChoice.select(2);
		symbolChoice.setBackground(Color.white);
		symbolChoice.setForeground(Color.black);

		colorChoice.addItem("Cyan");
		colorChoice.addItem("Orange");
		colorChoice.addItem("Yellow");
		colorChoice.addItem("Red");
		colorChoice.addItem("Green");
		colorChoice.addItem("Blue");
		colorChoice.addItem("White");
		// Index 3 is "Red", matching the initial color field.
		colorChoice.select(3);
		colorChoice.setBackground(Color.white);
		colorChoice.setForeground(Color.black);


		controlPanel.add(new Label("Speed"));
	 	controlPanel.add(speed);
	 	controlPanel.add(new Label("Axis "));
	 	controlPanel.add(axis);
		controlPanel.add(new Label("Set1 Symbol"));
		controlPanel.add(symbolChoice);
		controlPanel.add(new Label("Set1 Color"));
		controlPanel.add(colorChoice);
	 	controlPanel.add(new Label("Set1 Sym Fill"));
		controlPanel.add(fillCheck);
		controlPanel.add(new Label("Set1 Line "));
		controlPanel.add(lineCheck);
		controlPanel.add(new Label("Show Set2 "));
		controlPanel.add(set2Check);
		controlPanel.add(new Label("Show Set3 "));
		controlPanel.add(set3Check);

		// Both boxes start checked to match the initial fill = "FILLED" and the non-empty
		// lineStyle.
		lineCheck.setState(true);
		fillCheck.setState(true);

	}

	public boolean action(Event e, Object o) {
		String option; // param option string
		// For a Checkbox the argument is its state rather than a String, so option is left empty
		// and each branch reads the box state itself.
		if (e.target instanceof Checkbox)
			option = "";
		else
			option = (String)o;

		if (e.target == speed)
		{
			if (option.equals("50 ms"))
				delay = 50;
			else if (option.equals("100ms"))
				delay = 100;
			else if (option.equals("250ms"))
				delay = 250;
			else if (option.equals("500ms"))
				delay = 500;
			else if (option.equals("1 sec"))
				delay = 1000;
			else if (option.equals("2 sec"))
				delay = 2000;
			else if (option.equals("5 sec"))
				delay = 5000;
			else if (option.equals("10 sec"))
				delay = 10000;
		}
		else if (e.target == axis)
		{
			// For example, choosing DYNAMIC sends "BottomScale = (7,0,7,DYNAMIC);". No Update is
			// sent here; the thread's next tick sends one.
			writeParams("BottomScale = (7,0,7,"+option+");");
			writeParams("TopScale = (7,0,7,STATIC);");
		}
		else if (e.target == symbolChoice)
		{
			if (option.equals("Bar"))
				symbol = "VRECTANGLE";
			else if (option.equals("Triangle"))
				symbol = "TRIANGLEUP";
			else if (option.equals("Circle"))
				symbol = "CIRCLE";
			else if (option.equals("Cross"))
				symbol = "CROSS";
			else if (option.equals("Diamond"))
				symbol = "DIAMOND";
			else if (option.equals("None"))
			{
				// With no symbol, a set whose line is off would draw nothing, so choosing None
				// turns the line on and checks its box.
				symbol = "NONE";
				lineStyle = ",SOLID,1,"+color;
				lineCheck.setState(true);
			}
			writeDataSets();
		}
		else if (e.target == colorChoice)
		{
			// The item text, e.g. "Red", is used as the color name in the parameter string.
			color = option;
			writeDataSets();
		}
		else if (e.target == fillCheck)
		{
			if (fillCheck.getState())
				fill = "FILLED";
			else
				fill = "OUTLINED";
			writeDataSets();
		}
		else if (e.target == lineCheck)
		{
			if (lineCheck.getState())
				lineStyle = ",SOLID,1,"+color;
			else
				lineStyle = "";
			writeDataSets();
		}
		else if (e.target == set2Check)
		{
			if (set2Check.getState())
				showSet2 = true;
			else
			{
				set2Prefix = "";
				showSet2 = false;
			}
		}
		else if (e.target == set3Check)
		{
			// The show flags only gate new points in run; points already drawn stay on the chart.
			showSet3 = set3Check.getState();
		}

		return super.action(e, o);
	}

	public void writeDataSets()
	{
		// With the defaults this sends "DataSets = ('Sine',red,CIRCLE,10, FILLED
		// ,SOLID,1,black),('Cosine', ...),('Tan', ...);Update;", so the chart redraws right after
		// restyling.
		writeParams("DataSets = ('Sine',"+color+","+symbol+","+symbolSize+","+
			" "+fill+" "+lineStyle+")"+cosineSet+tanSet+";Update;");
	}

	public void writeParams(String s) {
		if (debug)
			System.out.println(s);
		try {
			// Chart exceptions are printed rather than rethrown, so one bad string does not end
			// the caller, including the updater thread.
			chart.loadParams(s);
		} catch(Exception ex) {
			System.out.println("help! "+ex);}
	}

	// the java thread
	public void run() {
		double  angle1 = 0.0D;
		double  angle2 = 0.0D;
		double  angle3 = 0.0D;
		double x;

		while (true) {
			try {
				// A delay of zero or less yields instead of sleeping.
				if (delay > 0)
					Thread.sleep(delay);
				else
					Thread.yield();
				x = Math.sin(angle1);
				writeParams("AppendDataSet1 = "+
					NFUtil.sprintf("%.3f", new Double(x))+";");
				if (this.showSet2) {
					x = Math.cos(angle1);
					writeParams("AppendDataSet2 = "+
						NFUtil.sprintf("%.3f", new Double(x))+";");
				}
				if (this.showSet3) {
					// tan grows very large as angle1 nears odd multiples of pi/2, which happens
					// every twenty ticks starting at the tenth.
					x = Math.tan(angle1);
					writeParams("AppendDataSet3 = "+
						NFUtil.sprintf("%.3f", new Double(x))+";");
				}
				writeParams("Update;");
				// With a step of pi/20, 40 ticks make one sine period, which is 20 seconds at the
				// default 500 ms.
				angle1 += Math.PI/20;
			} catch (Exception e)
				{System.out.println("NFStripChartDemo: "+e);}
		}
	}
}
