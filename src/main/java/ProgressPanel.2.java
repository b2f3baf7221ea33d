import java.awt.Dimension;

/**
 panel that holds the progress indicator.
 */
public class ProgressPanel extends ComponentPanel {
  
  /**
   The initial width of the panel.
   */
  private static final int WIDTH = 300;  

  /**
   The initial height of the panel.
   */
  private static final int HEIGHT = 45;

  private static final int ORIGIN = 0;

/**
 Constructor method. Creates a new panel within a container. 
 <BR>&nbsp;
 @param parent    The container where the panel is displayed.     
 */
  public ProgressPanel( ComponentPanel parent ) {
    // No model is passed, only the parent container and a panel name.
    super( null, parent, "Progress Panel" );
  }

  /**
 sets up the panel components.
 */
public void initialize() {
  // The same progress bar is given to scene building and channel updates. A Swing component has
  // one parent, so adding it here moves it from any earlier container.
  add( getOptions().getProgressBar() );
  
  // Finish the base panel setup.
  super.initialize();
} 
  
  public Dimension getPreferredSize()
  {
    return new Dimension( WIDTH, HEIGHT );
  }

}
