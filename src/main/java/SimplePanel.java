/*
 * Plain JPanel whose three constructors all ignore their argument and call the no-argument
 * superclass constructor.
 */
import java.awt.Image;

import javax.swing.JPanel;

public class SimplePanel extends JPanel
{
  public SimplePanel()
  {
    super();
  }

  public SimplePanel(int doubleBuffer)
  {
    super();
  }

  public SimplePanel(Image bgImage)
  {
    super();
  }
}
