/*
 * Swing menu bar that keeps a reference to its MainPanel.
 */
import javax.swing.JMenuBar;

public class MenuBar extends JMenuBar
{
  MainPanel application = null;

  MenuBar(MainPanel application)
  {
    super();

    this.application = application;
  }
}
