import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * This class implements a panel that shows images.
 */
public class ImagePanel extends JavaMet_Ref_1120 
implements MouseMotionListener {

  // -------------------------------------------------------------

  private final static int DEFAULT_INDEX = 0;

  // -------------------------------------------------------------

  // Image source
  private JavaMet_Ref_1115 imageSource = null;

  // -------------------------------------------------------------

  /**
   * Constructs a new instance of this class
   * @param owner owner of this component
   * @param name name of this instance
   * @param myImageSource image source container
   */
  public ImagePanel(JavaMet_Ref_1150 owner,
                    String name, 
                    JavaMet_Ref_1115 myImageSource) {

    super(null, owner, name);
    
    imageSource = myImageSource;

  } // ImagePanel

  // -------------------------------------------------------------

  public JavaMet_Ref_1115 getImageSource() { return imageSource; } // getImageSource

  // -------------------------------------------------------------

  /**
   * Casts the owner
   * @return casted object
   */
  protected JavaMet_Ref_1150 JavaMet_Ref_947() {

    // Throws ClassCastException when the owner is not a JavaMet_Ref_1150.
    return (JavaMet_Ref_1150)JavaMet_Ref_656();

  } // JavaMet_Ref_947

  // -------------------------------------------------------------

  /**
   * Initialize and populates this component
   */
  public void JavaMet_Ref_598() {

    // The owner's JavaMet_Ref_1042 receives both button and motion events. This panel also listens
    // to motion and is registered after it.
    addMouseListener(JavaMet_Ref_947().JavaMet_Ref_1042());
    addMouseMotionListener(JavaMet_Ref_947().JavaMet_Ref_1042());
    addMouseMotionListener(this);
    setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));

    super.JavaMet_Ref_598();

  } // JavaMet_Ref_598

  // -------------------------------------------------------------

  /**
   * Releases any associated image
   */
  public void releaseImage() {

    if (imageSource != null)
      imageSource.JavaMet_Ref_638();

  } // releaseImage

  // -------------------------------------------------------------

  /**
   * Refresh an image
   * @param overlayContainer container of overlays
   * @param overlays overlays to draw on the image
   * @param background background that appears non-opaque
   */
  public void updateImage(JavaMet_Ref_1125 overlayContainer, 
                          JavaMet_Ref_1115[] overlays, 
                          JavaMet_Ref_1114 background) {

    if (imageSource != null)
      imageSource.JavaMet_Ref_636(JavaMet_Ref_651().JavaMet_Ref_583(), overlayContainer, background,
        overlays);

  } // updateImage

  // -------------------------------------------------------------

  /**
   * Returns preferred size of this component
   * @return Dimension object representing preferred size of this component
   */
  public Dimension getPreferredSize() {

    // JavaMet_Ref_634 gives the width and JavaMet_Ref_629 the height, so the panel fits the image.
    // Without a source the inherited size applies.
    if (imageSource != null) 
      return new Dimension(imageSource.JavaMet_Ref_634(), imageSource.JavaMet_Ref_629());

    return super.getPreferredSize();

  } // getPreferredSize

  // -------------------------------------------------------------

  public void mouseClicked(MouseEvent e) {}
  public void mouseDragged(MouseEvent e) {}
  /**
   * Restores the crosshair set in JavaMet_Ref_598 each time the pointer enters.
   */
  public void mouseEntered(MouseEvent e) { setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR)); }
  public void mouseExited(MouseEvent e) {}
  /**
   * Unlike the other methods, this reads imageSource without a null check, so pointer motion needs
   * an image source. It passes the pointer position and the image width.
   */
  public void mouseMoved(MouseEvent e) { 

    ((JavaMet_Ref_1140)JavaMet_Ref_947().JavaMet_Ref_656()).JavaMet_Ref_750().
      JavaMet_Ref_874(e.getX(), e.getY(), imageSource.JavaMet_Ref_634());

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
      g.drawImage(imageSource.JavaMet_Ref_630(), 0, 0, this);
    } // if 

    // The superclass paints the background first and the image is drawn unscaled at the origin.
    // JavaMet_Ref_1042 paints last, so its output lies on top of the image.
    JavaMet_Ref_947().JavaMet_Ref_1042().JavaMet_Ref_752(g);

  } // paintComponent

  // -------------------------------------------------------------

} // ImagePanel
