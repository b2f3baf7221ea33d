import javax.swing.JMenuBar;

public class MenuBar extends JMenuBar
{
  Application application = null;

  /**
   * Keeps the application reference and adds no menus of its own.
   */
  MenuBar(Application application)
  {
    super();

    this.application = application;
  }
}
