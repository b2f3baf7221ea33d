/*
 * Runs CJavaMetApplet as a desktop program. main merges the parameter sources into one Properties
 * object. The host keeps only the names the applet's getParameterInfo lists, and it is installed
 * as the applet's stub before the frame is shown and init and start are called. One object serves
 * as both stub and context, so getAppletContext hands back the host itself, and document base and
 * code base are the same directory URL. Several context services do nothing or return null or
 * empty results, while status text is printed to standard output.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;

/**
 * Example host for CJavaMetApplet: a frame, the applet's stub and context, and the parameters listed
 * by getParameterInfo, read from the program's own parameter file (JavaMet_App.properties on the class
 * path), then from a properties file and from NAME=value arguments, each over the ones before.
 * Usage: java AppletHost.java [parameters.properties] [NAME=value ...]
 */
public class AppletHost implements AppletStub, AppletContext
{
  /**
   * Holds only names listed by getParameterInfo, so getParameter returns null for any other name
   * and for a listed name that no source gave a value.
   */
  private final Map<String, String> parameters = new HashMap<>();
  private final URL codeBase;
  private final Applet applet;

  AppletHost(Applet applet, Properties values) throws Exception
  {
    this.applet = applet;
    // The working directory as a file URL, so resources the applet asks for relative to its code
    // base resolve against the directory the program was started in.
    codeBase = new File(System.getProperty("user.dir")).toURI().toURL();
    // Each info row's first entry is taken as the parameter name; values for names the applet does
    // not list are dropped here.
    for (String[] info : applet.getParameterInfo())
    {
      if (values.getProperty(info[0]) != null)
        parameters.put(info[0], values.getProperty(info[0]));
    }
  }

  public static void main(String[] args) throws Exception
  {
    Properties values = new Properties();
    // The packaged defaults load first, so every later argument can override them.
    try (InputStream in = AppletHost.class.getResourceAsStream("/JavaMet_App.properties")) { values.load(in); }
    for (String arg : args)
    {
      // split > 0 requires a non-empty name: "A=1" sets A, while "=1" or an argument without '='
      // is opened as a properties file. Arguments apply left to right, so with "x.properties A=2"
      // the file's A is replaced by 2.
      int split = arg.indexOf('=');
      if (split > 0)
        values.setProperty(arg.substring(0, split), arg.substring(split + 1));
      else
        try (InputStream in = new FileInputStream(arg)) { values.load(in); }
    }
    CJavaMetApplet applet = new CJavaMetApplet();
    // The stub must be in place before init, because Applet.getParameter and getCodeBase delegate
    // to it.
    applet.setStub(new AppletHost(applet, values));
    JFrame frame = new JFrame("JavaMet applet");
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.getContentPane().add(applet);
    frame.setSize(1000, 700);
    frame.setVisible(true);
    // init and start run once the frame is visible, and validate then lays out whatever components
    // init added.
    applet.init();
    applet.start();
    frame.validate();
  }

  // AppletStub
  public boolean isActive() { return true; }
  public URL getDocumentBase() { return codeBase; }
  public URL getCodeBase() { return codeBase; }
  public String getParameter(String name) { return parameters.get(name); }
  public AppletContext getAppletContext() { return this; }
  public void appletResize(int width, int height) { }

  // AppletContext
  public AudioClip getAudioClip(URL url) { return null; }
  public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
  /**
   * Returns the one hosted applet whatever name is asked for.
   */
  public Applet getApplet(String name) { return applet; }
  public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList(applet)); }
  public void showDocument(URL url) { }
  public void showDocument(URL url, String target) { }
  public void showStatus(String status) { System.out.println(status); }
  public void setStream(String key, InputStream stream) { }
  public InputStream getStream(String key) { return null; }
  public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
