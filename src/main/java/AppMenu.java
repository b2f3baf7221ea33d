import java.awt.event.ActionListener;

import javax.swing.JMenu;

/**
 * Menu whose title and items are looked up by name in the owner's JavaMet585() bundle; the owner
 * is also the default listener.
 */
public class AppMenu extends JMenu
{
  AppMenu(JavaMet1099 l_owner, String l_name)
  {
    super(l_owner.JavaMet585().JavaMet745(l_name));
    owner = l_owner;
  }

  /**
   * Adds the item to l_menu rather than to this menu, with the owner as listener.
   */
  public void addItem(String l_name, AppMenu l_menu, boolean l_checkbox)
  {
    // Determine item and add it
    addItem(l_name, l_menu, owner, owner.JavaMet585(), l_checkbox);
  }

  public void addItem(String l_name, ActionListener l_listener, boolean l_checkbox)
  {
    // Invoke default behavior
    addItem(l_name, this, l_listener, owner.JavaMet585(), l_checkbox);
  }

  public void addItem(String l_name, boolean l_checkbox)
  {
    // Invoke default behavior
    addItem(l_name, this, owner, owner.JavaMet585(), l_checkbox);
  }

  /**
   * Check box items come from JavaMet742 and others from JavaMet744; either way l_listener is
   * attached before adding.
   */
  public static void addItem(String l_name, AppMenu l_menu, ActionListener l_listener, JavaMet1139 l_bundle, boolean l_checkbox)
  {
    if (l_checkbox == false)
    {
      JavaMet1107 l_menuitem = l_bundle.JavaMet744(l_name);
      l_menuitem.addActionListener(l_listener);
      l_menu.add(l_menuitem);
    }
    else
    {
      AppCheckBoxMenuItem l_menuitem = l_bundle.JavaMet742(l_name);
      l_menuitem.addActionListener(l_listener);
      l_menu.add(l_menuitem);
    }
  }

  JavaMet1099 owner = null;
}
