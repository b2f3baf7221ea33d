import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * <p>
 * An image panel is a panel which shows an image and sends an "image ready"
 * notification to its controller.
 * </p>
 * 
 */
public class ImagePanel extends BasePanel {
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
	protected AppController controller = null;

	/**
	 * <b>progressPanel</b> is a panel to display loading progress.
	 */
	protected ProgressPanel progressPanel = null;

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
	public ImagePanel(AppController controller, ProgressPanel progressPanel,
			String message, String imagePath) {
		// No tool, parent panel or title is passed to the base panel; the controller and progress
		// panel are kept in this class instead.
		super(null, null, null);

		// Store parameters.
		this.progressPanel = progressPanel;
		this.message = message;
		this.imagePath = imagePath;
		this.controller = controller;
	} // ImagePanel()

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
	 */
	public void buildContents() {
		super.buildContents();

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
		controller.notifyReady();
	} // buildContents()

	/**
	 * getPreferredSize overrides the superclass method and returns the preferred
	 * size of the image panel.
	 * 
	 * @return the preferred size of the image panel.
	 */
	@Override
	public Dimension getPreferredSize() {
		// Fixed size, whatever the size of the loaded image.
		return new Dimension(WIDTH, HEIGHT);
	} // getPreferredSize()

} // ImagePanel
