/**
 * Holds the string keys for menu items, toolbar buttons, dialog buttons and cursor labels, and
 * each key's value equals its constant name. ToolBar uses the same keys both as button action
 * commands and to look up tooltip text in the application string table.
 */
public class MenuKeys
{
  // File Menu

  public static final String MENU_FILE = "MENU_FILE";
  public static final String MENU_FILE_NEW = "MENU_FILE_NEW";
  public static final String MENU_FILE_OPEN = "MENU_FILE_OPEN";
  public static final String MENU_FILE_CLOSE = "MENU_FILE_CLOSE";
  public static final String MENU_FILE_SAVE = "MENU_FILE_SAVE";
  public static final String MENU_FILE_SAVEAS = "MENU_FILE_SAVEAS";
  public static final String MENU_FILE_PRINT = "MENU_FILE_PRINT";
  public static final String MENU_FILE_EXIT = "MENU_FILE_EXIT";

  // Edit Menu

  public static final String MENU_EDIT = "MENU_EDIT";
  public static final String MENU_EDIT_UNDO = "MENU_EDIT_UNDO";
  public static final String MENU_EDIT_CUT = "MENU_EDIT_CUT";
  public static final String MENU_EDIT_COPY = "MENU_EDIT_COPY";
  public static final String MENU_EDIT_PASTE = "MENU_EDIT_PASTE";

  // View Menu

  public static final String MENU_VIEW = "MENU_VIEW";
  public static final String MENU_VIEW_TOOLBAR = "MENU_VIEW_TOOLBAR";
  public static final String MENU_VIEW_STATUSBAR = "MENU_VIEW_STATUSBAR";

  // Help Menu

  public static final String MENU_HELP = "MENU_HELP";
  public static final String MENU_HELP_ABOUT = "MENU_HELP_ABOUT";

  // Toolbar buttons

  public static final String MENU_BUTTON_3DVIEW = "MENU_BUTTON_3DVIEW";
  public static final String MENU_BUTTON_CUBOID = "MENU_BUTTON_CUBOID";
  public static final String MENU_BUTTON_ELLIPSOID = "MENU_BUTTON_ELLIPSOID";

  /**
   * ToolBar uses this key for its insert_cuboid.gif button.
   */
  public static final String MENU_BUTTON_INSERT_CUBOID
      = "MENU_BUTTON_INSERT_CUBOID";

  /**
   * ToolBar uses the show-all and load keys for the buttons that setShowAllEnabled and
   * setLoadEnabled switch.
   */
  public static final String MENU_BUTTON_SHOW_ALL = "MENU_BUTTON_SHOW_ALL";
  public static final String MENU_BUTTON_LOAD = "MENU_BUTTON_LOAD";
  public static final String MENU_BUTTON_ABOUT = "MENU_BUTTON_ABOUT";

  /**
   * Of this group, ToolBar uses the synch and insert keys.
   */
  public static final String MENU_BUTTON_SYNCH = "MENU_BUTTON_SYNCH";
  public static final String MENU_BUTTON_INSERT = "MENU_BUTTON_INSERT";
  public static final String MENU_BUTTON_COLOUR = "MENU_BUTTON_COLOUR";

  /**
   * These four keys are not among ToolBar's ten.
   */
  public static final String MENU_BUTTON_DELETE = "MENU_BUTTON_DELETE";
  public static final String MENU_BUTTON_PREVIOUS = "MENU_BUTTON_PREVIOUS";
  public static final String MENU_BUTTON_NEXT = "MENU_BUTTON_NEXT";
  public static final String MENU_BUTTON_CLEAR = "MENU_BUTTON_CLEAR";

  // Dialog buttons

  public static final String DIALOG_BUTTON_OK = "DIALOG_BUTTON_OK";
  public static final String DIALOG_BUTTON_CANCEL = "DIALOG_BUTTON_CANCEL";
  /**
   * Listed among the dialog keys, yet ToolBar uses it for its smart.gif button.
   */
  public static final String MENU_BUTTON_SMARTVIEW = "MENU_BUTTON_SMARTVIEW";

  // Cursor labels

  public static final String MENU_LABEL_XCURSOR = "MENU_LABEL_XCURSOR";
  public static final String MENU_LABEL_YCURSOR = "MENU_LABEL_YCURSOR";
  public static final String MENU_LABEL_RGBCURSOR = "MENU_LABEL_RGBCURSOR";
}
