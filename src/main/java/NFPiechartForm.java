/*
 * Shows a form of four pie slices, each with a label, a color and a value, and copies them into
 * another applet on the page named "piechart" whenever an action event arrives. init builds the
 * rows through createRow into the shared arrays. action writes rows 0 to 3 into the chart's slice
 * lists by index and then requests a redraw.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextField;

import netcharts4.apps.NFPiechartApp;

public class NFPiechartForm extends Applet
{
   TextField  value[] = new TextField[7];
   TextField  label[] = new TextField[7];
   Choice     color[] = new Choice[7];
   NFPiechartApp pie = null;

   public void init()
   {
      Panel panel = new Panel();
      // Four rows of three components; createRow adds label, color choice and value in that order,
      // so each row fills one grid line.
      panel.setLayout(new GridLayout(4,3));
      createRow(panel, 0, 23, "MediumPurple", "Mon");
      createRow(panel, 1, 37, "DarkOliveGreen", "Tue");
      createRow(panel, 2, 12, "CornflowerBlue", "Wed");
      createRow(panel, 3, 25, "Teal", "Thu");
      Button update = new Button("Update Piechart");
      setLayout(new BorderLayout());
      add("North", panel);
      add("South", update);
   }

   public void createRow(Panel panel, int row, int val, String colorName, String labelText)
   {
      label[row] = new TextField(labelText);
      panel.add(label[row]);
      color[row] = new Choice();
      color[row].addItem("MediumPurple");
      color[row].addItem("DarkOliveGreen");
      color[row].addItem("CornflowerBlue");
      color[row].addItem("Teal");
      color[row].addItem("DarkRed");
      color[row].addItem("DarkSeaGreen");
      color[row].addItem("DarkGreen");
      color[row].select(colorName);
      panel.add(color[row]);
      value[row] = new TextField(""+val);
      panel.add(value[row]);
   }
   /**
    * There is no button check here, so a Choice selection or Enter in a field triggers the update
    * as well as the button.
    */
   public boolean action(Event e, Object o)
   {
      if (pie == null)
         pie = (NFPiechartApp)getAppletContext().getApplet("piechart");
      if (pie == null)
      {
         System.out.println("Unable to access Piechart Applet");
         return false;
      }
      try {
         // The index passed to each set call is the slice position, which keeps label, data and
         // color for slice i aligned.
         for (int i=0; i<4; i++)
         {
            pie.set("SliceLabels", i, label[i].getText());
            pie.set("SliceData", i, value[i].getText());
            pie.set("SliceColors", i, color[i].getSelectedItem());
         }
         // Redraws once, after all twelve set calls.
         pie.loadParams("Update");
      } catch (Exception ex) {System.out.println(ex.toString());}
      return true;
   }

}
