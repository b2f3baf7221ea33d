/*
 * Builds a Swing button from optional text, icon path, tooltip, action command and listener,
 * skipping each null argument.
 */
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class IconButton extends JButton
{
  IconButton(String text,
             String icon,
             String tooltip,
             String actionCommand,
             ActionListener actionListener)
  {
    super();

    ImageIcon menuImage = null;
    int width = 0, height = 0;

    if(icon != null)
    {
      // The icon path is resolved against this class's location, and the button's preferred size
      // is set to the icon's pixel size.
      menuImage = new ImageIcon(getClass().getResource(icon));

      if(menuImage != null)
      {
        setIcon(menuImage);
      }

      width = menuImage.getIconWidth();
      height = menuImage.getIconHeight();
      setPreferredSize(new Dimension(width, height));
    }

    if(text != null)
    {
      setText(text);
    }
    if(tooltip != null)
    {
      setToolTipText(tooltip);
    }
    if(actionCommand != null)
    {
      setActionCommand(actionCommand);
    }
    if(actionListener != null)
    {
      addActionListener(actionListener);
    }
  }
}
