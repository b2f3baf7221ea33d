/**
 * Holds string keys whose values each equal their own constant names, so callers can name a key
 * through a compile-time constant instead of a repeated literal. The keys above the divider cover
 * window titles, property labels, tabs, dialog titles, slider labels, settings dialog text,
 * progress stages, tips and errors. The keys after the divider carry the same names that
 * CJavaMetApplet.getParameterInfo lists as applet parameters. Nothing is computed here, but each
 * value must stay identical to the text it is matched against, or it no longer matches that text.
 */
public class ResourceKeys
{
	/**
	 * Same text as the literal that CJavaMetFrame.updateTitle passes to getString for the frame
	 * title, so changing this value without changing that literal splits the two apart.
	 */
	public static final String STRING_TITLE = "STRING_TITLE";
	public static final String STRING_TITLE_DEBUG = "STRING_TITLE_DEBUG";

	public static final String TJF_DOCUMENT_EXTENSION = "TJF_DOCUMENT_EXTENSION";
	public static final String STRING_TITLE_DEBUG_WINDOW = "STRING_TITLE_DEBUG_WINDOW";
	public static final String STRING_PROPERTY_ATTRIBUTES = "STRING_PROPERTY_ATTRIBUTES";
	public static final String STRING_PROPERTY_TRANSLATION = "STRING_PROPERTY_TRANSLATION";
	public static final String STRING_PROPERTY_ROTATION = "STRING_PROPERTY_ROTATION";
	public static final String STRING_PROPERTY_SCALE = "STRING_PROPERTY_SCALE";
	/**
	 * One key for the combined colour tab, then one for each single channel, in red, green, blue
	 * order.
	 */
	public static final String STRING_TAB_RGB = "STRING_TAB_RGB";
	public static final String STRING_TAB_R = "STRING_TAB_R";
	public static final String STRING_TAB_G = "STRING_TAB_G";
	public static final String STRING_TAB_B = "STRING_TAB_B";

	/**
	 * A general dialog title followed by one title per message level: information, warning and
	 * error.
	 */
	public static final String MENU_DIALOG_TITLE = "MENU_DIALOG_TITLE";
	public static final String MENU_DIALOG_TITLE_INFORMATION = "MENU_DIALOG_TITLE_INFORMATION";
	public static final String MENU_DIALOG_TITLE_WARNING = "MENU_DIALOG_TITLE_WARNING";
	public static final String MENU_DIALOG_TITLE_ERROR = "MENU_DIALOG_TITLE_ERROR";

	/**
	 * Slider label keys, one per letter shown beside a slider.
	 */
	public static final String SLIDER_LABEL_X = "SLIDER_LABEL_X";
	public static final String SLIDER_LABEL_Y = "SLIDER_LABEL_Y";
	public static final String SLIDER_LABEL_Z = "SLIDER_LABEL_Z";
	public static final String SLIDER_LABEL_S = "SLIDER_LABEL_S";

	/**
	 * Settings dialog keys: the dialog title, panel titles for rotation, scale, colour, size and
	 * axes, the checkbox labels, and the background colour text.
	 */
	public static final String DIALOG_SETTINGS_TITLE = "DIALOG_SETTINGS_TITLE";
	public static final String DIALOG_ROT_PANEL_TITLE = "DIALOG_ROT_PANEL_TITLE";
	public static final String DIALOG_SCALE_PANEL_TITLE = "DIALOG_SCALE_PANEL_TITLE";
	public static final String DIALOG_CHECKBOX_COLOR_FREQ = "DIALOG_CHECKBOX_COLOR_FREQ";
	public static final String DIALOG_CHECKBOX_COLOR_POS = "DIALOG_CHECKBOX_COLOR_POS";
	public static final String DIALOG_CHECKBOX_SIZE_FREQ = "DIALOG_CHECKBOX_SIZE_FREQ";
	public static final String DIALOG_CHECKBOX_SIZE_DEFAULT = "DIALOG_CHECKBOX_SIZE_DEFAULT";
	public static final String DIALOG_CHECKBOX_AXES_COLOR = "DIALOG_CHECKBOX_AXES_COLOR";
	public static final String DIALOG_CHECKBOX_AXES_LABEL = "DIALOG_CHECKBOX_AXES_LABEL";
	public static final String DIALOG_COLOR_PANEL_TITLE = "DIALOG_COLOR_PANEL_TITLE";
	public static final String DIALOG_SIZE_PANEL_TITLE = "DIALOG_SIZE_PANEL_TITLE";
	public static final String DIALOG_AXES_PANEL_TITLE = "DIALOG_AXES_PANEL_TITLE";
	public static final String DIALOG_BACKGROUND_COLOUR = "DIALOG_BACKGROUND_COLOUR";
	public static final String STRING_COLOUR_CHOOSER_TITLE = "STRING_COLOUR_CHOOSER_TITLE";
	public static final String STRING_COLOUR_BACKGROUND = "STRING_COLOUR_BACKGROUND";

	/**
	 * One key per processing stage, from loading and enhancing images through creating, filtering
	 * and updating voxels.
	 */
	public static final String STRING_PROGRESS_TEXT = "STRING_PROGRESS_TEXT";
	public static final String STRING_PROGRESS_CREATE_COMPOSITE = "STRING_PROGRESS_CREATE_COMPOSITE";
	public static final String STRING_PROGRESS_LOAD_IMAGES = "STRING_PROGRESS_LOAD_IMAGES";
	public static final String STRING_PROGRESS_LOAD_DEFAULT_IMAGES = "STRING_PROGRESS_LOAD_DEFAULT_IMAGES";
	public static final String STRING_PROGRESS_IMAGE_ENHANCE = "STRING_PROGRESS_IMAGE_ENHANCE";
	public static final String STRING_PROGRESS_CREATE_VOXELS = "STRING_PROGRESS_CREATE_VOXELS";
	public static final String STRING_PROGRESS_FILTER_VOXELS = "STRING_PROGRESS_FILTER_VOXELS";
	public static final String STRING_PROGRESS_UPDATE_VOXELS = "STRING_PROGRESS_UPDATE_VOXELS";
	public static final String STRING_PROGRESS_HIGHLIGHT_PIXELS = "STRING_PROGRESS_HIGHLIGHT_PIXELS";
	public static final String STRING_PROGRESS_IMAGE_COMPOSITE = "STRING_PROGRESS_IMAGE_COMPOSITE";

	public static final String STRING_ERROR_LOAD_DEFAULT = "STRING_ERROR_LOAD_DEFAULT";
	public static final String STRING_ERROR_LOAD_SETTINGS_DIALOG = "STRING_ERROR_LOAD_SETTINGS_DIALOG";

	public static final String STRING_SLIDER_RED_TIP = "STRING_SLIDER_RED_TIP";
	public static final String STRING_SLIDER_GREEN_TIP = "STRING_SLIDER_GREEN_TIP";
	public static final String STRING_SLIDER_BLUE_TIP = "STRING_SLIDER_BLUE_TIP";

	/**
	 * Error keys paired with the translation, rotation and scale property labels above, plus one
	 * for frequency.
	 */
	public static final String STRING_ERROR_TRANSLATION = "STRING_ERROR_TRANSLATION";
	public static final String STRING_ERROR_ROTATION = "STRING_ERROR_ROTATION";
	public static final String STRING_ERROR_SCALE = "STRING_ERROR_SCALE";
	public static final String STRING_ERROR_FREQUENCY = "STRING_ERROR_FREQUENCY";

	// -------------------------
	// additional applet parameters supported through this class
	/// proxy server
	public static final String PROXY_NAME = "PROXY_NAME";
	/// proxy server
	public static final String PROXY_PORT = "PROXY_PORT";
	/// user specified classification objects
	public static final String CLASSIFICATION_OBJECTS = "CLASSIFICATION_OBJECTS";
	/// email host
	public static final String MAIL_HOST = "MAIL_HOST";
	/// supervisor's name
	public static final String MAIL_SUBMIT_TO_NAME = "MAIL_SUBMIT_TO_NAME";
	/// supervisor's address
	public static final String MAIL_SUBMIT_TO_ADDRESS = "MAIL_SUBMIT_TO_ADDRESS";
	/// name of exercise for e-mail record
	public static final String EXERCISE_NAME = "EXERCISE_NAME";
	/// mail message resource strings
	public static final String STRING_MAIL_CODE =		"STRING_MAIL_CODE";
	public static final String STRING_MAIL_EMAIL =		"STRING_MAIL_EMAIL";
	public static final String STRING_MAIL_SUCCESS =	"STRING_MAIL_SUCCESS";
	public static final String STRING_MAIL_FAIL =		"STRING_MAIL_FAIL";
	/// auto enhancement range for red, green and blue channels of the image
	public static final String ENHANCE_RED_LOWER = "ENHANCE_RED_LOWER";
	/**
	 * Each ENHANCE value is also an entry in getParameterInfo, typed int there, so the six names
	 * here and the six listed there must stay spelled alike for the parameter list to match.
	 */
	public static final String ENHANCE_RED_UPPER = "ENHANCE_RED_UPPER";
	public static final String ENHANCE_GREEN_LOWER = "ENHANCE_GREEN_LOWER";
	public static final String ENHANCE_GREEN_UPPER = "ENHANCE_GREEN_UPPER";
	public static final String ENHANCE_BLUE_LOWER = "ENHANCE_BLUE_LOWER";
	public static final String ENHANCE_BLUE_UPPER = "ENHANCE_BLUE_UPPER";
	/// error handling
	public static final String STRING_ERROR_LOAD = "STRING_ERROR_LOAD";
	/**
	 * These error keys sit in the parameter section after the divider rather than with the other
	 * STRING_ERROR keys above.
	 */
	public static final String STRING_ERROR_UNKNOWNCLASS = "STRING_ERROR_UNKNOWNCLASS";
}
