/**
    Main applet class.
 */
public class CJavaMetApplet extends BaseApplet
{
	/// copyright notice
	private final String m_ksz1 = "This code is copyright Acme Widgets Corp, 1999.";
	/// copyright notice
	private final String m_ksz2 = "All Rights Reserved.";
	/// copyright notice
	private final String m_ksz3 = "Decompiling and/or reverse engineering this application";
	/// copyright notice
	private final String m_ksz4 = "may violate Acme Widgets' copyright.";
	/// copyright notice
	private final String m_ksz5 = "Please contact http://www.acmewidgets.example for details.";

	/// releases resources
	public void destroy()
	{
		super.destroy();
	}

	/// returns name/version of program
	public String getAppletInfo()
	{
		// A null controller, a failed cast or a throwing controller all end here silently, so the fixed
		// text below is returned instead.
		try
		{
			if (controller != null)
			{
				return ((ModelEditor) controller.getCurrentController()).getAboutText();
			}
		}
		catch (Exception e)
		{
		}

		// Fallback text when no controller can supply its own info.
		return new String( "JavaMet. Acme Widgets Corp. http://www.acmewidgets.example" );
	}

	/// returns list of applet parameters
	public String[][] getParameterInfo()
	{
		// Name, Type, Description

		String[][] info =
		{
			{ "FILENAME0",              "url","Location of RAW image for the red channel" },
			{ "FILENAME1",              "url","Location of RAW image for the green channel" },
			{ "FILENAME2",              "url","Location of RAW image for the blue channel" },
			{ "IMAGE_WIDTH",            "int","Image width in pixels" },
			{ "IMAGE_HEIGHT",           "int","Image height in pixels" },
			{ "LOWER_THRESHOLD",        "int","Lower frequency threshold to apply" },
			{ "SELECTION_COLOR_2D",     "r,g,b value","Colour used to fill 2D selection objects" },
			{ "FEEDBACK_COLOR_2D",      "r,g,b value","Colour of the active 2D selection area" },
			{ "CLASSIFICATION_COLOR_3D","list of r,g,b values","Default colours for classification objects" },
			{ "FEEDBACK_COLOR_3D",      "r,g,b value","Voxel highlight colour" },
			{ "CURRENT_COLOR_3D",       "r,g,b value","Current classification object colour" },
			{ "PROXY_NAME",             "string","Name of proxy server" },
			{ "PROXY_PORT",             "int","Proxy server port number",	},
			{ "MAIL_HOST",              "string","Name of SMTP mail host" },
			{ "MAIL_SUBMIT_TO_NAME",    "string","Name of supervisor" },
			{ "MAIL_SUBMIT_TO_ADDRESS", "email address","Email address of supervisor" },
			{ "EXERCISE_NAME",          "string","Name of exercise" },

			{ "ENHANCE_RED_LOWER",      "int","Lower red value" },
			{ "ENHANCE_RED_UPPER",      "int","Higher red value" },
			{ "ENHANCE_GREEN_LOWER",    "int","Lower green value" },
			{ "ENHANCE_GREEN_UPPER",    "int","Higher green value" },
			{ "ENHANCE_BLUE_LOWER",     "int","Lower blue value" },
			{ "ENHANCE_BLUE_UPPER",     "int","Higher blue value" },

			{ "CLASSIFICATION_OBJECTS", "defined object list","[Ellipsoid|Cuboid], Name, Tx, Ty, Tz, Rx, Ry, Rz, Sx, Sy, Sz, R, G, B;" },
		};

		// Each row is name, type and description, the layout applet hosts expect from this method.
		// The names match the parameter constants in ResourceKeys.
		return info;
	}

	/// checks if we can run at all...
	public void init()
	{
		// require a 1.2 or later VM
		if( System.getProperty("java.version").compareTo("1.2")<0 )
		{
			// The check is a string comparison, so "1.1.8" sorts before "1.2" and is refused,
			// while "1.2.2" and "1.3" pass.
			System.out.println("ERROR: JavaMet must be run with a 1.2 or higher version VM.");
			// Exits before super.init(), so the base applet is never initialised on an old VM.
			System.exit(-1);
		}
		super.init();
	}

	/// initiates application
	public void start()
	{
		// A new controller is built on every start, and stop() drops it, so a restarted applet
		// never reuses an old one.
		controller = ProxiedApplication.create(this, null);
		super.start();
	}

	/// stops application
	public void stop()
	{
		// Until the next start(), getAppletInfo() falls back to its fixed text.
		controller = null;
		super.stop();
	}
}
