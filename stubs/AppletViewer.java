/*
 * Stand-in for a browser's applet host, which these machines lack: "AppletViewer PAGE.html" creates
 * each <applet> of the page with its <param>s, shows them in one window, calls init and start, and
 * on closing the window stop and destroy.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

public class AppletViewer implements AppletContext
{
   private final Map<String, Applet> applets = new LinkedHashMap<>();
   private final Frame frame = new Frame();

   public AppletViewer(String page) throws Exception
   {
      URL url = new File(page).toURI().toURL();
      // The attributes of each <applet> and its <param>s, by lower-case name.
      List<Map<String, String>> tags = new ArrayList<>();
      try (Reader in = new InputStreamReader(url.openStream()))
      {
         new ParserDelegator().parse(in, new HTMLEditorKit.ParserCallback()
         {
            public void handleStartTag(HTML.Tag tag, MutableAttributeSet a, int pos)
            {
               if (tag != HTML.Tag.APPLET)
                  return;
               Map<String, String> attributes = new HashMap<>();
               for (Enumeration<?> e = a.getAttributeNames(); e.hasMoreElements();)
               {
                  Object name = e.nextElement();
                  attributes.put(name.toString().toLowerCase(), a.getAttribute(name).toString());
               }
               tags.add(attributes);
            }

            public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet a, int pos)
            {
               if (tag == HTML.Tag.PARAM && !tags.isEmpty())
                  tags.get(tags.size() - 1).put(a.getAttribute(HTML.Attribute.NAME).toString().toLowerCase(),
                     (String) a.getAttribute(HTML.Attribute.VALUE));
            }
         }, true);
      }
      frame.setTitle(page);
      frame.setLayout(new FlowLayout());
      for (Map<String, String> tag : tags)
      {
         String code = tag.get("code").replaceAll("\\.class$", "");
         Applet applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
         applet.setStub(new AppletStub()
         {
            public boolean isActive()
            {
               // Always true in this stub, even before start and after stop, unlike a host where
               // an applet is active only between start and stop.
               return true;
            }

            public URL getDocumentBase()
            {
               return url;
            }

            public URL getCodeBase()
            {
               // The code base is the page's own URL in this stub, not the directory holding the
               // applet as AppletStub describes.
               return url;
            }

            public String getParameter(String name)
            {
               return tag.get(name.toLowerCase());
            }

            public AppletContext getAppletContext()
            {
               return AppletViewer.this;
            }

            public void appletResize(int width, int height)
            {
            }
         });
         applet.setPreferredSize(new Dimension(Integer.parseInt(tag.get("width")), Integer.parseInt(tag.get("height"))));
         applets.put(tag.getOrDefault("name", code), applet);
         frame.add(applet);
      }
      for (Applet applet : applets.values())
         applet.init();
      frame.addWindowListener(new WindowAdapter()
      {
         public void windowClosing(WindowEvent e)
         {
            close();
            System.exit(0);
         }
      });
      frame.pack();
      frame.setVisible(true);
      for (Applet applet : applets.values())
         applet.start();
   }

   public static void main(String args[]) throws Exception
   {
      new AppletViewer(args[0]);
   }

   /** What closing the window does, but for the exit. */
   public void close()
   {
      for (Applet applet : applets.values())
         applet.stop();
      for (Applet applet : applets.values())
         applet.destroy();
      frame.dispose();
   }

   public Applet getApplet(String name)
   {
      return applets.get(name);
   }

   public Enumeration<Applet> getApplets()
   {
      return Collections.enumeration(applets.values());
   }

   public AudioClip getAudioClip(URL url)
   {
      return Applet.newAudioClip(url);
   }

   public Image getImage(URL url)
   {
      return frame.getToolkit().getImage(url);
   }

   public void showDocument(URL url)
   {
   }

   public void showDocument(URL url, String target)
   {
   }

   public void showStatus(String status)
   {
      System.out.println(status);
   }

   /**
    * The stream is dropped in this stub, so getStream always gives null, unlike the AppletContext
    * contract, under which the stream is kept under its key.
    */
   public void setStream(String key, InputStream stream)
   {
   }

   public InputStream getStream(String key)
   {
      return null;
   }

   public Iterator<String> getStreamKeys()
   {
      return Collections.emptyIterator();
   }
}
