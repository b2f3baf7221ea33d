import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * This class implements a panel that shows images.
 * It serves three uses, picked by the constructor: a channel tab of a TabbedPanel, the
 * image editor panel of a view (canvas, controls and options), and the loading page, which
 * shows a message, an image and the progress and then starts the application.
 */
public class ImagePanel extends SettingsGroup 
implements MouseMotionListener {

  // -------------------------------------------------------------

  private final static int DEFAULT_INDEX = 0;

  // -------------------------------------------------------------

  // Image source
  private PixelBuffer imageSource = null;

  // -------------------------------------------------------------

  // Uses of this panel; the constructor sets the mode and initialize builds accordingly.
  private final static int CHANNEL_TAB = 0;
  private final static int EDITOR_PAGE = 1;
  private final static int LOADING_PAGE = 2;

  private int mode = CHANNEL_TAB;

   static final int EXTRA_WIDTH = 5;
   static final int EXTRA_HEIGHT = 118;
   /**
    * These indices follow the addChild order in createChildren; reordering those calls breaks the
    * getter casts.
    */
   static final int CANVAS_INDEX = 0;
   static final int CONTROLS_INDEX = 1;
   static final int OPTIONS_INDEX = 2;

	/**
	 * <b>WIDTH</b> is the preferred width of an image panel.
	 */
	static final int WIDTH = 300;
	/**
	 * <b>HEIGHT</b> is the preferred height of an image panel.
	 */
	static final int HEIGHT = 300;

	/**
	 * Not read anywhere in this class.
	 */
	static final int MARGIN = 0;

	/**
	 * <b>message</b> is a message accompanying the displayed image.
	 */
	protected String message = null;

	/**
	 * <b>imagePath</b> is the relative path to the image to be displayed.
	 */
	protected String imagePath = null;

	/**
	 * <b>controller</b> is a reference to the app controller.
	 */
	protected ProxiedApplication controller = null;

	/**
	 * <b>progressPanel</b> is a panel to display loading progress.
	 */
	protected ProgressPanel progressPanel = null;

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

   public ImagePanel(Tool workspace)
   {
      super(workspace, null, "Image Panel");
      mode = EDITOR_PAGE;
   }

	/**
	 * Constructs an image panel with a progress panel, a message, and a path to
	 * an image.
	 * 
	 * @param controller
	 *            is a reference to the app controller.
	 * @param progressPanel
	 *            is a reference to a progress panel.
	 * @param message
	 *            is a message accompanying the image.
	 * @param imagePath
	 *            is the relative path to an image file.
	 */
	public ImagePanel(ProxiedApplication controller, ProgressPanel progressPanel,
			String message, String imagePath) {
		// No tool, parent panel or title is passed to the base panel; the controller and progress
		// panel are kept in this class instead.
		super(null, null, null);

		// Store parameters.
		this.progressPanel = progressPanel;
		this.message = message;
		this.imagePath = imagePath;
		this.controller = controller;
		mode = LOADING_PAGE;
	} // ImagePanel()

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

   public ImageEnhancementPanel getControls()
   {
      return (ImageEnhancementPanel)getChild(CONTROLS_INDEX);
   }


   public ImageFeedbackPanel getOptions()
   {
      return (ImageFeedbackPanel)getChild(OPTIONS_INDEX);
   }


   public TabbedPanel getCanvas()
   {
      return (TabbedPanel)getChild(CANVAS_INDEX);
   }


   /**
    * Builds the editor page; initialize calls this for the editor constructor.
    */
   public void createChildren()
   {
      addChild(new TabbedPanel(this));
      addChild(new ImageEnhancementPanel(this));
      addChild(new ImageFeedbackPanel(this));
      super.initialize();
   }

	/**
	 * getProgressPanel gets the progress panel.
	 * 
	 * @return the progress panel.
	 */
	public ProgressPanel getProgressPanel() {
		return progressPanel;
	} // getProgressPanel()

	/**
	 * buildContents adds the message label and the progress panel, loads the
	 * image into the label if a path is given, and then notifies the controller.
	 * initialize calls this for the loading page constructor.
	 */
	public void buildContents() {
		super.initialize();

		// Create the image label.
		JLabel label = new JLabel(message);
		label.setVerticalTextPosition(SwingConstants.BOTTOM);
		label.setHorizontalTextPosition(SwingConstants.CENTER);

		// Add the image label and the progress panel.
		add(label);
		add(progressPanel);
		// The panel is shown and the label painted now, so the message is on screen before the
		// image load below blocks this thread.
		setVisible(true);

		// Paint the panel.
		label.paintImmediately(0, 0, label.getWidth(), label.getHeight());

		// Load the image.
		if (imagePath != null) {
			// Load the image from the file using the default toolkit.
			Toolkit toolkit = Toolkit.getDefaultToolkit();

			// Any failure while resolving or loading is swallowed: the label keeps only its
			// message, and the controller is still notified below.
			try {
				// Load the image using the media tracker.
				URL url = null;
				Image image = null;

				// Inside an applet the path resolves against the applet's code base; otherwise it
				// resolves against the working directory.
				if (controller.getApplet() != null)
					url = new URL(controller.getApplet().getCodeBase(), imagePath);
				else {
					File file = new File(System.getProperty("user.dir"));
					url = new URL(file.toURL(), imagePath);
				} // if
				image = toolkit.createImage(url);

				MediaTracker tracker = new MediaTracker(this);
				tracker.addImage(image, 1);
				// Blocks until the image has loaded or failed, so the icon below is built from a
				// finished image.
				tracker.waitForAll();

				// Put the image into the label.
				label.setIcon(new ImageIcon(image));
				// Layout is redone because the icon changes the label's size.
				validate();
				doLayout();
				label.paintImmediately(0, 0, label.getWidth(), label.getHeight());
			} catch (Exception exception) {
			} // try

		} // if
		// Repaints the whole panel whether or not an image was loaded.
		paintImmediately(0, 0, getWidth(), getHeight());

		// Notify the controller that the image is ready.
		controller.initialize();
	} // buildContents()

  // -------------------------------------------------------------

  /**
   * Initialize and populates this component
   */
  public void initialize() {

    // The editor and the loading page build contents of their own.
    if (mode == EDITOR_PAGE) {
      createChildren();
      return;
    } // if
    if (mode == LOADING_PAGE) {
      buildContents();
      return;
    } // if

    // The owner's getRegionListener receives both button and motion events. This panel also listens
    // to motion and is registered after it.
    addMouseListener(getTabbedPanel().getRegionListener());
    addMouseMotionListener(getTabbedPanel().getRegionListener());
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

    // The editor and the loading page have sizes of their own.
    if (mode == EDITOR_PAGE)
      return getEditorSize();
    if (mode == LOADING_PAGE)
      return getLoadingSize();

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
    // getRegionListener paints last, so its output lies on top of the image. Only a channel tab has
    // an owner with regions.
    if (mode == CHANNEL_TAB)
      getTabbedPanel().getRegionListener().drawRegions(g);

  } // paintComponent

  // -------------------------------------------------------------

   /**
    * Canvas size plus fixed margins, for example 400x300 gives 405x418. With no children it is
    * 5x118. This is the preferred size of the editor page.
    */
   public Dimension getEditorSize()
   {
      Dimension dimension = new Dimension(0, 0);
      if (getChildCount() > 0)
      {
         dimension = getCanvas().getPreferredSize();
      }
      // The sliders and the pixel readout are as wide as the canvas of a small image or wider.
      for (int i = CONTROLS_INDEX; i < getChildCount(); i++)
         dimension.width = Math.max(dimension.width, getChild(i).getPreferredSize().width);

      dimension.width += EXTRA_WIDTH;
      dimension.height += EXTRA_HEIGHT;

      return dimension;
   }

	/**
	 * getLoadingSize returns the preferred size of the loading page.
	 * 
	 * @return the preferred size of the image panel.
	 */
	public Dimension getLoadingSize() {
		// Fixed size, whatever the size of the loaded image.
		return new Dimension(WIDTH, HEIGHT);
	} // getLoadingSize()

  // -------------------------------------------------------------

} // ImagePanel
