import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.ToolTipManager;

/**
 * An application whose constructor loads its parameters and sets JVM-wide proxy properties from
 * them.
 */
public class ProxiedApplication extends MainPanel
   implements ActionListener
{

   /*
      The parameter set for this application.
   */
   private ImageParameters parameters = null;


   /*
      Constructor.  Load parameters and apply the proxy settings
      for this application.
      */
   public ProxiedApplication(BaseApplet host, MainFrame frame)
   {
      super(host, frame);

      /*
      Preload parameters.
      */
      parameters = new ImageParameters(host, getAppName());
      parameters.loadParameters();

      try
      {
         String hostname = parameters.getParameter("PROXY_NAME");
         String hostport = parameters.getParameter("PROXY_PORT");
         // System properties are shared by the whole VM, so these affect every connection opened
         // afterwards.
         System.getProperties().put("proxySet", "true");
         System.getProperties().put("proxyHost", hostname);
         System.getProperties().put("proxyPort", hostport);
         System.out.println("Using Proxy Settings: " + hostname + ":" + hostport);
      } catch (Exception e) {}

      /*
      Check for errors and report them.
      */
      if (parameters.getMessages().length > 0)
      {
         showMessage(parameters.getMessages(),
                    "The following errors ocurred loading application parameters:",
                    MessageDialog.WARNING);
      }
   }


   public static ProxiedApplication create(BaseApplet host, MainFrame frame)
   {
      ProxiedApplication instance = new ProxiedApplication(host, frame);
      // The tracker and loading panel must be installed before start() so startup can report
      // progress.
      ProgressPanel tracker = new ProgressPanel(instance.getStringTable());

      /*
      Create the loading panel.
      */
      instance.setPage(new ImagePanel(instance,
                                                tracker,
                                                instance.getStringTable().getString("STRING_PROGRESS_TEXT"),
                                                "tornado.gif"));
      instance.setStatusBar(tracker);
      instance.showPage();
      return instance;
   }


   /*
      Return the base (singular) name of this application.
      */
   public String getBundleName()
   {
      return new String("JavaMet");
   }


   /*
      Return the Parameters object holding the currently loaded parameters
      and properties.
      */
   public ImageParameters getParameters()
   {
      return parameters;
   }


   /*
      Return the name under which this application's parameters are loaded.
      */
   public String getAppName()
   {
      return new String("JavaMet_App");
   }


   /*
      Do any application-specific initialization here.  Initialize the
      application resources and any other application-specific features.
      */
   public void initialize()
   {
      /*
      Create a document.
      */
      ModelEditor document = new ModelEditor(this);
      // The document is initialized before the view that shows it.
      addController(document);

      /*
      Initialize the view.
      */
      setCurrentController(document);

      /*
      Register popup handler.
      */
      VectorListPanel popupHandler = new VectorListPanel(document);
      document.addView(popupHandler);

      /*
      Register tool and selection handlers and activate the tool handler.
      */
      RegressionTool toolHandler = new RegressionTool(document);
      document.addView(toolHandler);
      document.addView(new RgbTool(document));

      /*
      AWT flags.
      */
      JPopupMenu.setDefaultLightWeightPopupEnabled(false);
      ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);

      /*
      Perform inherited initialization.
      */
      super.initialize();

      // The views are activated once the document has loaded its data. The popup handler is
      // activated before the tool handler. The selection handler is registered but not activated.
      document.setCurrentView(popupHandler);
      document.setCurrentView(toolHandler);
   }
}
