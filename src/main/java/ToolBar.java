/*
 * Vertical, fixed toolbar of icon buttons whose clicks go to the workbench of a RegressionTool.
 * ICON_FILES and ACTION_KEYS are parallel arrays: the button at index i gets icon i and key i. The
 * enable methods reach buttons by index, so reordering either array changes which buttons they
 * switch. build must run before those methods, since it is build that adds the buttons.
 */
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class ToolBar extends JToolBar
{
  static final String ICON_FILES[] =
  {
    "ellipsoid.gif",
    "cuboid.gif",
    "insert.gif",
    "insert_cuboid.gif",
    "show_all.gif",
    "load.gif",
    "synch.gif",
    "settings.gif",
    "smart.gif",
    "about.gif"
  };

  /**
   * addButtons loops over ICON_FILES.length, so this array needs at least that many entries.
   */
  static final String ACTION_KEYS[] =
  {
    MenuKeys.MENU_BUTTON_ELLIPSOID,
    MenuKeys.MENU_BUTTON_CUBOID,
    MenuKeys.MENU_BUTTON_INSERT,
    MenuKeys.MENU_BUTTON_INSERT_CUBOID,
    MenuKeys.MENU_BUTTON_SHOW_ALL,
    MenuKeys.MENU_BUTTON_LOAD,
    MenuKeys.MENU_BUTTON_SYNCH,
    MenuKeys.MENU_BUTTON_3DVIEW,
    MenuKeys.MENU_BUTTON_SMARTVIEW,
    MenuKeys.MENU_BUTTON_ABOUT
  };

  RegressionTool window = null;

  /**
   * The buttons send their commands to the document of this RegressionTool.
   */
  public ToolBar(RegressionTool window)
  {
    super();

    this.window = window;
  }

  protected void addButton(String iconFile,
                           String actionKey,
                           RegressionTool window)
  {
    // The tooltip is the string-table text for the action key.
    String description = window.getWorkbench().getApp().getStringTable().
                         getString(actionKey);
    ImageIcon menuImage = new ImageIcon(getClass().getResource(iconFile));

    JButton button = new JButton(menuImage);

    // The workbench handles every button, telling them apart by action command.
    button.addActionListener(window.getWorkbench());
    button.setActionCommand(actionKey);
    // Empty text leaves only the icon visible.
    button.setText("");
    button.setToolTipText(description);
    add(button);
  }

  protected void addButtons()
  {
    for(int i = 0; i < ICON_FILES.length; i++)
    {
      addButton(ICON_FILES[i],
                ACTION_KEYS[i],
                window);
    }
  }

  public void setInsertEnabled(boolean enable)
  {
    // Indexes 2 and 3 are the insert and insert-cuboid buttons.
    getComponentAtIndex(2).setEnabled(enable);
    getComponentAtIndex(3).setEnabled(enable);
  }

  public void setShapeButtonsEnabled(boolean enable)
  {
    // Indexes 0 to 3 cover ellipsoid, cuboid, insert and insert-cuboid.
    getComponentAtIndex(0).setEnabled(enable);
    getComponentAtIndex(1).setEnabled(enable);
    getComponentAtIndex(2).setEnabled(enable);
    getComponentAtIndex(3).setEnabled(enable);
  }

  public void setShowAllEnabled(boolean enable)
  {
    getComponentAtIndex(4).setEnabled(enable);
  }

  public void setLoadEnabled(boolean enable)
  {
    getComponentAtIndex(5).setEnabled(enable);
  }

  public void build()
  {
    addButtons();

    // The toolbar is vertical and cannot be dragged out.
    setOrientation(JToolBar.VERTICAL);
    setFloatable(false);
  }
}
