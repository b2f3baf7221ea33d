/*
 * Swing menu item created from its label text; one constructor also takes an AWT MenuShortcut.
 */
import java.awt.MenuShortcut;

import javax.swing.JMenuItem;

public class TextMenuItem
    extends JMenuItem
{
    TextMenuItem(String s)
    {
        super(s);
    }

    TextMenuItem(String s, MenuShortcut m)
    {
        super(s);
    }
}
