/*
 * Builds a form of three data-set rows, each with a label field, a color choice and five numeric
 * fields seeded with random values, and pushes their contents as parameter strings to another
 * applet on the same page named "barchart" when the button is pressed. init builds the rows
 * through createRow, which fills the shared label, color and value arrays by row index. action
 * later reads those same arrays, so rows 0 to 2 must exist before the button is used. The target
 * applet is looked up on first use and cached in bar.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextField;

import netcharts4.apps.NFBarchartApp;

public class NFBarchartForm extends Applet
{
   /**
    * Indexed [row][column]: three rows of five values, matching both loops in action.
    */
   TextField  value[][] = new TextField[3][5];
   TextField  label[] = new TextField[3];
   Choice     color[] = new Choice[3];
   NFBarchartApp bar = null;

   public void init()
   {
      Panel panel = new Panel();
      panel.setLayout(new GridLayout(3,1));
      createRow(panel, 0, "MediumPurple", "Server #1");
      createRow(panel, 1, "DarkOliveGreen", "Server #2");
      createRow(panel, 2, "CornflowerBlue", "Server #3");
      setLayout(new BorderLayout());
      add("North", panel);
      add("South", new Button("Update Barchart"));
   }

   public void createRow(Panel panel, int row, String colorName, String labelText)
   {
      Container c = new Panel();
      label[row] = new TextField(labelText,10);
      c.add(label[row]);
      color[row] = new Choice();
      color[row].addItem("MediumPurple");
      color[row].addItem("DarkOliveGreen");
      color[row].addItem("CornflowerBlue");
      color[row].addItem("Teal");
      color[row].addItem("DarkRed");
      color[row].addItem("DarkSeaGreen");
      color[row].addItem("DarkGreen");
      color[row].select(colorName);
      c.add(color[row]);
      for (int i=0; i<5; i++)
      {
         // Math.rint gives a whole number but as a double, so the field shows text such as
         // "-37.0", drawn from -100 to 100.
         value[row][i] = new TextField(""+Math.rint(Math.random()*200 - 100),3);
         c.add(value[row][i]);
      }
      panel.add(c);
   }
   public boolean action(Event e, Object o)
   {
      String s;
      // Only button events are handled; returning false for other components, such as a Choice
      // change, leaves the event unhandled here.
      if (e.target instanceof Button == false)
         return false;
      if (bar == null)
         bar = (NFBarchartApp)getAppletContext().getApplet("barchart");
      if (bar == null)
      {
         System.out.println("Unable to access Barchart Applet");
         return false;
      }
      try {
         // With the initial rows this yields "DataSets = ('Server #1', MediumPurple), ('Server
         // #2', DarkOliveGreen), ('Server #3', CornflowerBlue);", with ", " after the first two
         // entries and ";" after the last.
         s= "DataSets = ";
         for (int i=0; i<3; i++)
         {
            s += "('" + label[i].getText() + "', " + color[i].getSelectedItem() + ")";
            s += (i<2)? ", " : ";";
         }
         bar.loadParams(s);
         for (int i=0; i<3; i++)
         {
            // Each row becomes its own parameter line sent after the DataSets line, e.g. "DataSet1
            // = 12.0, -3.0, 45.0, 0.0, 99.0;".
            s = "DataSet" + (i+1) + " = ";
            for (int j=0; j<5; j++)
            {
               s += value[i][j].getText();
               s += (j<4)? ", " : ";";
            }
            bar.loadParams(s);
         }
         // Sent last so the chart redraws once, after all data-set lines are loaded.
         bar.loadParams("Update");
      } catch (Exception ex) {System.out.println(ex.toString());}
      return true;
   }

}
