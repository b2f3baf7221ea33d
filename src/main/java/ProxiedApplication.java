import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;
import javax.swing.ToolTipManager;

/**
 * An application whose constructor loads its parameters and sets JVM-wide proxy properties from
 * them.
 */
public class ProxiedApplication extends Application
   implements ActionListener
{

   /*
      The parameter set for this application.
   */
   private Parameters parameters = null;


   /*
      Constructor.  Load parameters and apply the proxy settings
      for this application.
      */
   public ProxiedApplication(AppletHost host, LaunchInfo info)
   {
      super(host, info);

      /*
      Preload parameters.
      */
      parameters = new Parameters(host, getAppName());
      parameters.load();

      try
      {
         String hostname = parameters.getParameter("PROXY_NAME");
         String hostport = parameters.getParameter("PROXY_PORT");
         // System properties are shared by the whole VM, so these affect every connection opened
         // afterwards.
         System.getProperties().put("proxySet", "true");
         System.getProperties().put("proxyHost", hostname);
         System.getProperties().put("proxyPort", hostport);
         System.out.println(new StringBuffer("Using Proxy Settings: ").append(hostname).append(":").append(hostport).toString());
      } catch (Exception e) {}

      /*
      Check for errors and report them.
      */
      if (parameters.getErrors().length > 1)
      {
         showErrors(parameters.getErrors(),
                    "The following errors ocurred loading application parameters:",
                    1);
      }
   }


   public static Application create(AppletHost host, LaunchInfo info)
   {
      Application instance = new ProxiedApplication(host, info);
      // The tracker and loading panel must be installed before start() so startup can report
      // progress.
      ProgressTracker tracker = new ProgressTracker(instance.getResources());

      /*
      Create the loading panel.
      */
      instance.setLoadingPanel(new LoadingPanel(instance,
                                                tracker,
                                                instance.getResources().getString("STRING_PROGRESS_TEXT"),
                                                "tornado.gif"));
      instance.setProgressTracker(tracker);
      instance.start();
      return instance;
   }


   /*
      Return the base (singular) name of this application.
      */
   public String getBaseName()
   {
      return new String("JavaMet");
   }


   /*
      Return the Parameters object holding the currently loaded parameters
      and properties.
      */
   public Parameters getParameters()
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
      AbstractDocument document = new Document(this);
      // The document is initialized before the view that shows it.
      initDocument(document);

      /*
      Initialize the view.
      */
      initView(document);

      /*
      Register popup handler.
      */
      PopupHandler popupHandler = new PopupHandler(document);
      document.addHandler(popupHandler);
      // The popup handler is activated before the tool handler. The selection handler is
      // registered but not activated.
      document.activateHandler(popupHandler);

      /*
      Register tool and selection handlers and activate the tool handler.
      */
      ToolHandler toolHandler = new ToolHandler(document);
      document.addHandler(toolHandler);
      document.addHandler(new SelectionHandler(document));
      document.activateHandler(toolHandler);

      /*
      AWT flags.
      */
      JPopupMenu.setDefaultLightWeightPopupEnabled(false);
      ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);

      /*
      Perform inherited initialization.
      */
      super.initialize();
   }
}
