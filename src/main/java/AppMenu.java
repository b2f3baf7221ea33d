import java.awt.event.ActionListener;

import javax.swing.JMenu;

/**
 * Menu whose title and items are looked up by name in the owner's getStringTable() bundle; the owner
 * is also the default listener.
 */
public class AppMenu extends JMenu
{
  AppMenu(MainPanel l_owner, String l_name)
  {
    super(l_owner.getStringTable().getText(l_name));
    owner = l_owner;
  }

  /**
   * Adds the item to l_menu rather than to this menu, with the owner as listener.
   */
  public void addItem(String l_name, AppMenu l_menu, boolean l_checkbox)
  {
    // Determine item and add it
    addItem(l_name, l_menu, owner, owner.getStringTable(), l_checkbox);
  }

  public void addItem(String l_name, ActionListener l_listener, boolean l_checkbox)
  {
    // Invoke default behavior
    addItem(l_name, this, l_listener, owner.getStringTable(), l_checkbox);
  }

  public void addItem(String l_name, boolean l_checkbox)
  {
    // Invoke default behavior
    addItem(l_name, this, owner, owner.getStringTable(), l_checkbox);
  }

  /**
   * Check box items come from createCheckBoxItem and others from createShortcutItem; either way l_listener is
   * attached before adding.
   */
  public static void addItem(String l_name, AppMenu l_menu, ActionListener l_listener, MenuResources l_bundle, boolean l_checkbox)
  {
    if (l_checkbox == false)
    {
      TextMenuItem l_menuitem = l_bundle.createShortcutItem(l_name);
      l_menuitem.addActionListener(l_listener);
      l_menu.add(l_menuitem);
    }
    else
    {
      AppCheckBoxMenuItem l_menuitem = l_bundle.createCheckBoxItem(l_name);
      l_menuitem.addActionListener(l_listener);
      l_menu.add(l_menuitem);
    }
  }

  MainPanel owner = null;
}
