import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 an application frame window that processes <B>Frame</B 
 events.
 */
public class MainFrame extends JFrame {
  
  /* Reference to the menu bar that frames this window. */
  protected MenuBar menuBar;
  
  /* Reference to the application that manages this window. */
  protected MainPanel application;

/**
 Factory method used to create the <I>Edit</I> menu.
 */
protected AppMenu createEditMenu() {
		AppMenu menu = new AppMenu(application, "MENU_EDIT");
		menu.addItem("MENU_EDIT_UNDO", false);
		menu.addSeparator();
		menu.addItem("MENU_EDIT_CUT", false);
		menu.addItem("MENU_EDIT_COPY", false);
		menu.addItem("MENU_EDIT_PASTE", false);
		return menu;
	}

/**
 Factory method used to create the <I>File</I> menu.
 */
protected AppMenu createFileMenu() {
		AppMenu menu = new AppMenu(application, "MENU_FILE");
		menu.addItem("MENU_FILE_NEW", false);
		menu.addItem("MENU_FILE_OPEN", false);
		menu.addItem("MENU_FILE_CLOSE", false);
		menu.addItem("MENU_FILE_SAVE", false);
		menu.addItem("MENU_FILE_SAVEAS", false);
		menu.addSeparator();
		menu.addItem("MENU_FILE_PRINT", false); 
		menu.addSeparator();
		menu.addItem("MENU_FILE_EXIT", false);
		return menu;
	}

/**
 Creates a new application window.
 @return The new frame instance.
 */
public static MainFrame create() {
		return new MainFrame();
	}

protected AppMenu createHelpMenu() {
		AppMenu menu = new AppMenu(application, "MENU_HELP");
		menu.addItem("MENU_HELP_ABOUT", false);
		return menu;
	}

/**
 Starts the application attached to this frame. Makes the frame
 visible on the display.
 @return A handle to the application.
 */
public MainPanel start() {
		// Only with an attached application does init run, because menu creation and the title
		// lookup both read the application. Without one the frame is still shown and null is
		// returned.
		if (application != null) {
			init();
		}
		setVisible(true);
		pack();
		doLayout();
		return application;
	}

/**
 Creates the menu bar and installs it in the frame.
 */
protected void createMenuBar() {
		menuBar = new MenuBar(application);
		setJMenuBar(menuBar);
	}

/**
 Adds the application menus to the menu bar.
 */
protected void addMenus() {
		// Menus appear left to right in this order. A subclass can replace any single menu by
		// overriding its create method.
		menuBar.add(createFileMenu());
		menuBar.add(createEditMenu());
		menuBar.add(createViewMenu());
		menuBar.add(createHelpMenu());
	} 

/**
 Factory method used to create the <I>View</I> menu. The view
 menu provides options for the user to set pieces of the GUI
 to be visible or not.
 */
protected AppMenu createViewMenu() {
		AppMenu menu = new AppMenu(application, "MENU_VIEW");
		// These are the only menu items in this frame built with true as the second addItem
		// argument.
		menu.addItem("MENU_VIEW_TOOLBAR", true);
		menu.addItem("MENU_VIEW_STATUSBAR", true);
		return menu;
	}

/**
 Accessor method to retrieve a handle to the application that
 this frame is associated with.
 @return A handle to this frame's application.
 */
public MainPanel getApplication() {
		return application;
	}

/**
 Accessor method to retrieve a handle to the application 
 messages associated with this main frame.
 @return A handle to the messages object.
 */
public MenuResources getMessages() {
		// Throws NullPointerException when no application is attached. updateTitle depends on this
		// call.
		return application.getStringTable();
	}

/**
 Initialization method. May be used by subclasses to establish 
 the visual appearance of the main frame. Sets up the menu
 bar and initializes the window title.
 */
public void init() {
		// Install the close event handler.
		installCloseHandler();
		// Add the menu bar.
		createMenuBar();
		// addMenus adds to menuBar, so createMenuBar must run first or this throws
		// NullPointerException.
		addMenus();
		// Set the frame title.
		updateTitle();
		// Display the main frame.
		showFrame(1);
	}

/**
 Terminates the application and closes the main window. The
 application should free resources and exit.
 */
public void quit() {
		// Shutdown is left entirely to the application. The frame is not disposed here.
		application.exit();
	}

protected void installCloseHandler() {
		// Closing the window does nothing by itself. The listener below sends the close request to
		// quit, so the application decides whether to exit.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE); 
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				quit();
			}
		}
		);
	}

/**
 Update the frame's title line.
 */
public void updateTitle() {
	// Get the main frame title string and add it to the window.
		setTitle(getMessages().getString("STRING_TITLE"));
	}

/**
 Sets the visiblity state of the main frame.
 @param state The update state of the main window; 1 shows it.
 */
public void showFrame(int state) {
		// Only state 1 has an effect. Any other value leaves the frame as it is.
		switch (state) {
		case 1:
			pack();
			show();
			break;
		}
	}


/** Start the framework */
public static void main( String [] args ) {
  MainFrame.create().start();
}

}
