import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * This class implements a panel that shows images.
 */
public class ImagePanel extends SettingsGroup 
implements MouseMotionListener {

  // -------------------------------------------------------------

  private final static int DEFAULT_INDEX = 0;

  // -------------------------------------------------------------

  // Image source
  private PixelBuffer imageSource = null;

  // -------------------------------------------------------------

  /**
   * Constructs a new instance of this class
   * @param owner owner of this component
   * @param name name of this instance
   * @param myImageSource image source container
   */
  public ImagePanel(TabbedPanel owner,
                    String name, 
                    PixelBuffer myImageSource) {

    super(null, owner, name);
    
    imageSource = myImageSource;

  } // ImagePanel

  // -------------------------------------------------------------

  public PixelBuffer getImageSource() { return imageSource; } // getImageSource

  // -------------------------------------------------------------

  /**
   * Casts the owner
   * @return casted object
   */
  protected TabbedPanel getTabbedPanel() {

    // Throws ClassCastException when the owner is not a TabbedPanel.
    return (TabbedPanel)getParentGroup();

  } // getTabbedPanel

  // -------------------------------------------------------------

  /**
   * Initialize and populates this component
   */
  public void initialize() {

    // The owner's getChannelPanel receives both button and motion events. This panel also listens
    // to motion and is registered after it.
    addMouseListener(getTabbedPanel().getChannelPanel());
    addMouseMotionListener(getTabbedPanel().getChannelPanel());
    addMouseMotionListener(this);
    setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));

    super.initialize();

  } // initialize

  // -------------------------------------------------------------

  /**
   * Releases any associated image
   */
  public void releaseImage() {

    if (imageSource != null)
      imageSource.commit();

  } // releaseImage

  // -------------------------------------------------------------

  /**
   * Refresh an image
   * @param overlayContainer container of overlays
   * @param overlays overlays to draw on the image
   * @param background background that appears non-opaque
   */
  public void updateImage(VoxelMap overlayContainer, 
                          PixelBuffer[] overlays, 
                          RgbColor background) {

    if (imageSource != null)
      imageSource.highlight(getContext().getStatusBar(), overlayContainer, background,
        overlays);

  } // updateImage

  // -------------------------------------------------------------

  /**
   * Returns preferred size of this component
   * @return Dimension object representing preferred size of this component
   */
  public Dimension getPreferredSize() {

    // getWidth gives the width and getHeight the height, so the panel fits the image.
    // Without a source the inherited size applies.
    if (imageSource != null) 
      return new Dimension(imageSource.getWidth(), imageSource.getHeight());

    return super.getPreferredSize();

  } // getPreferredSize

  // -------------------------------------------------------------

  public void mouseClicked(MouseEvent e) {}
  public void mouseDragged(MouseEvent e) {}
  /**
   * Restores the crosshair set in initialize each time the pointer enters.
   */
  public void mouseEntered(MouseEvent e) { setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR)); }
  public void mouseExited(MouseEvent e) {}
  /**
   * Unlike the other methods, this reads imageSource without a null check, so pointer motion needs
   * an image source. It passes the pointer position and the image width.
   */
  public void mouseMoved(MouseEvent e) { 

    ((ImagePanel)getTabbedPanel().getParentGroup()).getOptions().
      showPixel(e.getX(), e.getY(), imageSource.getWidth());

  } // mouseMoved
  public void mousePressed(MouseEvent e) {}
  public void mouseReleased(MouseEvent e) {}

  // -------------------------------------------------------------

  /**
   * Paints this object
   * @param g graphics object to paint on
   */
  public void paintComponent(Graphics g) {

    super.paintComponent(g);

    if (imageSource != null) {
      g.drawImage(imageSource.getImage(), 0, 0, this);
    } // if 

    // The superclass paints the background first and the image is drawn unscaled at the origin.
    // getChannelPanel paints last, so its output lies on top of the image.
    getTabbedPanel().getChannelPanel().drawRegions(g);

  } // paintComponent

  // -------------------------------------------------------------

} // ImagePanel
