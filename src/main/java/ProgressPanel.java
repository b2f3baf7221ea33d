import java.awt.Cursor;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Panel showing the progress of a long operation.
 */
public class ProgressPanel extends SettingsGroup {

  static final int WIDTH = 280;
  static final int HEIGHT = 32;
  static final int MARGIN = 0;

  protected boolean idle = true;
  protected JProgressBar bar = null;
  protected JLabel label = null;
  /**
   * Time of the last repainting.
   * To prevent from flooding the AWT main-loop with paint events.
   */
  protected long lastPaint = 0;
  /**
   * tick repaints at most once per 100 ms. For example, 65536 ticks over 2 s give about 20
   * repaints.
   */
  private static final int REPAINT_INTERVAL_MS = 100;
  /**
   * Translator object for the component.
   */
  protected MenuResources translator = null;

  /**
   * Create a new progress panel.
   */
  public ProgressPanel(MenuResources translator) {
    super(null, null, null);
    this.translator = translator;

    bar = new JProgressBar();
    bar.setStringPainted(true);
    // Make sure it doesn't stretch in the layout
    bar.setPreferredSize(new Dimension(278,22));
    setDoubleBuffered(false);
    add(bar);
    setVisible(true);
    repaintNow();
  }

/**
 Constructor method. Creates a new panel within a container. 
 <BR>&nbsp;
 @param parent    The container where the panel is displayed.     
 */
  public ProgressPanel( SettingsGroup parent ) {
    // No model is passed, only the parent container and a panel name.
    super( null, parent, "Progress Panel" );
  }

  /**
 sets up the panel components.
 */
public void initialize() {
  // The same progress bar is given to scene building and channel updates. A Swing component has
  // one parent, so adding it here moves it from any earlier container.
  add( getContext().getStatusBar() );
  
  // Finish the base panel setup.
  super.initialize();
} 

  protected void repaintNow() {
    // The repaint is synchronous, so progress shows even while the calling thread is busy with the
    // work.
    paintImmediately(0,0,getWidth(),getHeight());
    lastPaint = System.currentTimeMillis();
  }

  public void tick() {
    bar.setValue(bar.getValue() + 1);
    if(System.currentTimeMillis() - lastPaint > REPAINT_INTERVAL_MS) {
      repaintNow();
    }
  }

  /**
   * steps should equal the number of tick calls that follow.
   */
  public void begin(String message, int steps) {
    String msg = translator.getString(message);
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    bar.setValue(0);
    setRange(0, steps);
    setMessage(msg);
    idle = false;
  }

  public void end() {
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    repaintNow();
    bar.setValue(0);
    setMessage("");
    idle = true;
  }

  public void setRange(int minimum, int maximum) {
    bar.setMinimum(minimum);
    bar.setMaximum(maximum);
  }

  public void setMessage(String s) {
    // Every message is also printed, including the empty one from end.
    System.out.println(s);
    bar.setString(s);
    repaintNow();
  }

  /**
   * The size is fixed at 280x32 whatever the layout offers.
   */
  public Dimension getPreferredSize() {
    return new Dimension(WIDTH, HEIGHT);
  }

}
