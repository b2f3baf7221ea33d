import java.applet.Applet;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads settings from applet parameters when an applet is given, otherwise from the named resource
 * bundle.
 */
public class ParameterSource
{
  // Construct parameter source by applet and component name
  public ParameterSource(Applet l_applet, String l_name)
  {
    // Define data
    applet = l_applet;
    // The bundle is loaded even with an applet; a missing bundle throws MissingResourceException
    // here.
    properties = ResourceBundle.getBundle(l_name);
  }
  
  /**
   * Without an applet a missing name throws MissingResourceException, while an applet returns null
   * instead.
   */
  public String getParameter(String l_name)
  {
    // Define data
    String l_value = null;
   
    // Determine name usage
    if (applet == null)
    {
      // Retrieve property from bundle properties
      l_value = getString(l_name);
    }
    else
    {
      // Retrieve parameter from applet
      l_value = applet.getParameter(l_name);
    }
    
    // Return value
    return l_value;
  }
  
  public String getString(String l_name) throws MissingResourceException
  {
    // Get string from resource bundle
    return properties.getString(l_name);
  }
  
  /**
   * Without an applet the base is the working directory from user.dir.
   */
  public URL getBase() throws MalformedURLException
  {
    // Define data
    URL l_url = null;
    
    // Determine usage
    if (applet == null)
    {
      // Return user directory as base URL
      l_url = (new File(System.getProperty("user.dir"))).toURL();
    }
    else
    {
      // Get code base from applet
      l_url = applet.getCodeBase();
    }
    
    // Return URL
    return l_url;
  }
  
  protected Applet applet = null;
  private ResourceBundle properties = null;
}
