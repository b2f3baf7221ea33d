import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JPanel;

/**
    Defines the main GUI.
 */
public class MainPanel extends JPanel implements ActionListener
{
	//==================================================================================
	// Members
	//==================================================================================

	/// toolbar
	protected ToolBar toolbar = null;
	/// string resources
	protected MenuResources stringTable = null;
	/// filename of resource file
	protected String bundleName;
	/// list of registered controller objects
	protected Vector controllers = null;
	/// active controller
	protected Document currentController = null;
	/// applet (if used)
	protected BaseApplet applet = null;
	/// frame (if used)
	protected MainFrame frame = null;
	/// active page (if selected)
	protected SettingsGroup page = null;
	/// status bar
	protected ProgressPanel statusBar = null;
	/// stores invisible components
	protected Container hiddenComponents = null;
	/// handles message dialog boxes
	protected MessageDialog messages = null;

	//==================================================================================
	// Constants
	//==================================================================================

	/// show view
	public final static int SHOW = 1;

	//==================================================================================
	// Constructors
	//==================================================================================

	/**
	    Initialises UI objects.
	    @param applet [in] applet object
		@param frame [in] frame object
	 */
	public MainPanel( BaseApplet applet, MainFrame frame )
	{
		// determine resource file name
		bundleName = getBundleName();
		// get string resources
		stringTable = new MenuResources( bundleName );
		// create message dialog handler
		messages = new MessageDialog( stringTable );
		// we have not got any controller objects yet
		controllers = new Vector();

		// attach
		this.applet = applet;
		// Both fields must be set before attach(), which reads them through getApplet() and
		// getFrame().
		this.frame = frame;
		attach();
	}

	//==================================================================
	/** @name Utility
	*/
	//@{
	/**
	    Adds a controller to the panel.
	    @param pController [in] controller to add
	 */
	public void addController(Document pController)
	{
		controllers.add(pController);
	}

	/**
	    Called when container is created.
	    The created object is attached to the panel within an applet or frame.
	 */
	public void attach()
	{
		// One of applet or frame must be non-null, because the frame branch below casts and uses
		// the frame directly.
		final JApplet pApplet = getApplet();
		final Frame pFrame = getFrame();

		// When both are supplied, the applet wins.
		if (pApplet != null)
		{
			pApplet.getContentPane().add( this );
		}
		else
		{
			( ( MainFrame ) pFrame ).getContentPane().add( this );
		}
		// show
		setVisible(true);
		repaint();
	}

	/**
	    Adds page, sets frame size to match, positions frame in the centre of the screen,
		and shows it.
	 */
	public void showPage()
	{
		// Does nothing until setPage() has been called. The page goes through add() to the base
		// class because it is the page itself.
		if(page!=null)
		{
			// add page
			add(page);
			// set frame size
			if(frame!=null)
			{
				// The frame takes the page's preferred size and is centred: a 400x300 page on a
				// 1024x768 screen goes to (312, 234).
				Dimension frameSize = page.getPreferredSize();
				// resize frame
				frame.setSize(frameSize.width, frameSize.height);
				// get screen size - returns size in pixels
				final Dimension pScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
				// centre frame on screen
				frame.setLocation(pScreenSize.width/2-frameSize.width/2,pScreenSize.height/2-frameSize.height/2);
			}
			getHost().setVisible(true);
			// The page is initialised only after the host is shown.
			page.initialize();
		}
	}

	/**
	    Creates main panel.
		@param pApplet [in] applet object
		@param pFrame [in] frame object
	 */
	public static MainPanel create(BaseApplet pApplet, MainFrame pFrame)
	{
		return (new MainPanel(pApplet, pFrame));
	}

	/**
	    Creates toolbar and adds it to panel.
		<p>
		Derived classes can override to create another type of toolbar.
	 */
	protected void createToolbar()
	{
		// The toolbar belongs to the 3D view, which builds it.
	}

	/**
	    Retrieves parent applet.
	 */
	public BaseApplet getApplet()
	{
		return applet;
	}

	/**
	    Retrieves active controller.
	 */
	public Document getCurrentController()
	{
		return currentController;
	}

	/**
	    Retrieves controller at specified index.
	    @param nIndex [in] zero-based index
	 */
	public Document getController(int nIndex)
	{
		// Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0..size()-1.
		return (Document)controllers.elementAt(nIndex);
	}

	/**
	    Retrieves frame.
	    @return Returns the applet's frame if an applet exists,
				else returns the frame object.
	 */
	public Frame getFrame()
	{
		// In an applet, the applet's own frame is returned even when a frame was also passed in.
		return (getApplet()!=null?applet.getFrame():frame);
	}

	/**
	    Retrieves status bar.
	 */
	public ProgressPanel getStatusBar()
	{
		return statusBar;
	}

	/**
	    Retrieves name of resource file.
		<p>
		Derived classes should redefine to register their own resource file.
	 */
	public String getBundleName()
	{
		// Called from the constructor before a subclass's own fields are initialised, so overrides
		// must not depend on them.
		return new String("TJF");
	}

	/**
	    Retrieves string table.
	 */
	public MenuResources getStringTable()
	{
		return stringTable;
	}

	/**
	    Retrieves applet or frame, whichever is available.
	 */
	public Container getHost()
	{
		// Prefers the applet when both exist, matching attach().
		return (applet!=null?applet:frame);
	}

	/**
	    Retrieves MessageDialog.
	 */
	public MessageDialog getMessages()
	{
		return messages;
	}

	/**
	    Forces all controllers to be inactivate.
	 */
	public void deactivateAll()
	{
		// inactivate all controllers and UI frames
		for(int idx=0; idx<controllers.size(); idx++)
		{
			((Document)controllers.elementAt(idx)).onHide();
		}
		// deactivate myself
		removePage();
	}

	/**
	    Removes page, and restores hidden components.
		If a frame object exists, it is resized to the preferred size and centred on the screen.
		<p>
		Derived classes should override.
	 */
	protected void removePage()
	{
		// page is cleared first so that add() below no longer diverts components to the holding
		// container.
		if(page!=null)
		{
			remove(page);
			page = null;
		}
		// restore any components that were hidden
		if(hiddenComponents!=null)
		{
			// get children
			Component [] components = hiddenComponents.getComponents();
			// release list so that components are added normally
			hiddenComponents = null;
			// add components
			for(int idx=0; idx< components.length; idx++)
			{
				// Adding a component to this panel takes it out of the holding container. That is
				// why the array is read before the loop instead of indexing the container.
				add( components[idx] );
			}
		}
		// hide host
		getHost().setVisible(false);
		// resize frame
		if(frame!=null)
		{
			// get frame size
			Dimension frameSize = getPreferredSize();
			// resize frame
			frame.setSize(frameSize.width, frameSize.height);
			// get screen size - returns size in pixels
			final Dimension pScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// centre frame on screen
			frame.setLocation(pScreenSize.width/2-frameSize.width/2,pScreenSize.height/2-frameSize.height/2);
		}
		// unhide
		getHost().setVisible(true);
		// lay out again
		validate();
	}

	/**
	    Starts the current controller once loading is done, then removes the page.
	 */
	public void initialize()
	{
		getCurrentController().onAttach();
		removePage();
	}

	/**
	    Requests all controllers to release their resources and kill the application.
	 */
	public void exit()
	{
		// ask controller if it is ok to close
		for(int idx=0; idx<controllers.size(); idx++)
		{
			// Any single refusal cancels the whole exit before any controller has been released.
			if(!(getController(idx).canClose()))
			{
				// do not exit
				return;
			}
		}
		// release each controller
		for(int idx=0; idx<controllers.size(); idx++)
		{
			// Release runs only after every controller has agreed. System.exit then ends the whole
			// VM, in an applet as well.
			getController(idx).onDetach();
		}
		// end program
		System.exit(0);
	}

	/**
	    Shuts down program after resources have been freed.
		Derived classes should override, and call exit() when they are ready.
	 */
	protected void onExit()
	{
		exit();
	}

	/**
	    Show about dialog box.
	    Derived classes should override.
	 */
	protected void onAbout()
	{
	}

	/**
	    Toggles status bar visibility.
	    Derived classes should override.
	 */
	protected void onStatusBar()
	{
	}

	/**
	    Toggles toolbar visibility.
	    Derived classes should override.
	 */
	protected void onToolBar()
	{
	}

	/**
	    Forgets specified controller.
	    @param pController [in] controller to release
	 */
	public void removeController(Document pController)
	{
		// Removes the first matching entry only. A controller added twice stays registered once,
		// and an unknown one is ignored.
		controllers.remove(pController);
	}

	/**
	    Forces specified controller to be active.
	    @param pController [in] application controller
	 */
	public void setCurrentController(Document pController)
	{
		// The previous controller is not deactivated here.
		currentController = pController;
	}

	/**
	    Sets page.
	 */
	public void setPage(SettingsGroup page)
	{
		this.page=page;
	}

	/**
	    Sets status bar.
	 */
	public void setStatusBar(ProgressPanel pStatusBar)
	{
		this.statusBar = pStatusBar;
	}

	/**
	    Shows the panel for the requested view type.
	    @param nType [in] type of view required
	 */
	public void showView(int nType)
	{
		// Only SHOW is handled; any other value is ignored.
		switch(nType)
		{
			case SHOW:
			{
				setVisible(true);
				break;
			}
		}
	}


	//@}
	//===============================================================
	/**
	    Forwards actions to the current controller and handles menu commands.
	 */
	//===============================================================
	public void actionPerformed(ActionEvent e)
	{
		// The controller sees every event first, menu commands included, and the checks below run
		// whatever it did.
		if(currentController!=null)
		{
			currentController.actionPerformed(e);
		}
		if(e.getActionCommand().equals("MENU_FILE_EXIT"))
		{
			onExit();
		}
		if(e.getActionCommand().equals("MENU_VIEW_TOOLBAR"))
		{
			onToolBar();
		}
		if(e.getActionCommand().equals("MENU_VIEW_STATUSBAR"))
		{
			onStatusBar();
		}
		if(e.getActionCommand().equals("MENU_HELP_ABOUT"))
		{
			onAbout();
		}
	}

	/**
	    Adds non-page components to a holding container if a page is attached,
		else defers to the base class.
		@param pComponent [in] child component
		@return component that was added
	 */
	public Component add(Component pComponent)
	{
		// While a page is shown, every other component, the toolbar included, is parked in an
		// invisible container until removePage() puts it back. The container is created on first
		// use.
		if(page!=null&&pComponent!=page)
		{
			if(hiddenComponents==null)
			{
				hiddenComponents = new Container();
			}
			return hiddenComponents.add(pComponent);
		}
		else
		{
			return super.add(pComponent);
		}
	}

	/**
	    Puts up exception dialog box.
	    @param e [in] exception
		@param Msg [in] resource string
		@param severity [in] method of reporting the error
	 */
	void showException(Exception e, String Msg, int severity) { messages.showExceptionMessage(e, Msg, severity); }
	/**
	    Builds user-friendly message.
		@param Msg [in] resource string to use
		@param severity [in] method of reporting the error
	 */
	String getMessage(String Msg, int severity) { return stringTable.getString(Msg); }
	/**
	    Displays exception.
	    @param e [in] exception
		@param Msg [in] resource string
		@param severity [in] method of reporting the error
	 */
	void showError(Exception e, String Msg, int severity) { messages.confirmExceptionMessage(e, Msg, severity); }
	/**
	    Displays message box.
	 */
	void showMessage(String Msg, int severity) { messages.showMessage(Msg, severity); }
	/**
	    Displays message box.
	 */
	void showMessage(Object [] parameters, String Msg, int severity) { messages.askChoice(parameters, Msg, severity); }
}
