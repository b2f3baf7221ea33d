/**
    Java stand-alone application frame
 */
public class CJavaMetFrame extends MainFrame
{
	/**
	 * Only File > Exit is offered. Its command string is the one MainPanel.actionPerformed routes
	 * to onExit().
	 */
	protected AppMenu createFileMenu()
	{
		AppMenu menu = new AppMenu(application, "MENU_FILE");
		menu.addItem("MENU_FILE_EXIT", false);
		return menu;
	}

	/// creates new main application frame
	static public MainFrame create()
	{
		return new CJavaMetFrame();
	}

	/// creates UI
	public MainPanel start()
	{
		// create panel
		application = ProxiedApplication.create(null, this);
		// create UI components
		return super.start();
	}

	protected void addMenus()
	{
		menuBar.add(createFileMenu());
	}

	/// update title to show resource string
	public void updateTitle()
	{
		setTitle(getMessages().getString("STRING_TITLE"));
	}

	/// program entry point
	static public void main(String[] args)
	{
		String version = System.getProperty("java.version");
		// Same string comparison as the applet: "1.1.8" is refused and "1.3" passes.
		if(version.compareTo("1.2")<0)
		{
			System.out.println("ERROR: JavaMet must be run with a 1.2 or higher version VM.");
			System.exit(-1);
		}
		else
		{
			System.out.println("JavaMet - Java VM version: " + version + "\n");
		}
		// start() assigns the panel before the base class builds its components.
		CJavaMetFrame.create().start();
	}
}
