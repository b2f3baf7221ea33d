import java.awt.Dimension;

import javax.swing.JTabbedPane;

/**
 * The <b>TabbedPanel</b> class implements a panel which displays the contents
 * of a document using tabs.
 * 
 */
public class TabbedPanel extends SettingsGroup {
	/**
	 * <b>TAB_EXTRA_WIDTH</b> is the additional width of a tab panel due to the RGB
	 * tabs.
	 */
	static final int TAB_EXTRA_WIDTH = 40;
	/**
	 * <b>TAB_EXTRA_HEIGHT</b> is the additional height of a tab panel due to the
	 * RGB tabs.
	 */
	static final int TAB_EXTRA_HEIGHT = 10;

	protected RegionMouseListener regionListener = null;

	/**
	 * <b>tabs</b> is an array of tabs which display the document's contents.
	 */
	private JTabbedPane tabs = null;

	/**
	 * Constructs a tabbed panel inside the specified parent panel.
	 * 
	 * @param parent
	 *            is the parent panel.
	 */
	public TabbedPanel(SettingsGroup parent) {
		// The region listener is built right after this call from getDocument, which must already
		// return a Document.
		super(null, parent, "Tabbed Panel");
		// Construct the combo panel to display RGB data.
		regionListener = new RegionMouseListener((ModelEditor) getDocument(), this);
	} // TabbedPanel()

	/**
	 * getRegionListener gets the region listener.
	 */
	RegionMouseListener getRegionListener() {
		return regionListener;
	}

	/**
	 * initialize builds the contents of a tabbed panel.
	 */
	@Override
	public void initialize() {
		ModelEditor document = (ModelEditor) getDocument();

		MenuResources messages = getTranslator();

		// Construct the tabbed panel.
		tabs = new JTabbedPane(JTabbedPane.LEFT);

		// Construct the tabbed panels.
		track(
				new ImagePanel(this, messages.getString("STRING_TAB_RGB"),
						document.getCompositeImage()), false);

		// Channels 0, 1 and 2 become the R, G and B tabs. Tab 0 is always the combined RGB image.
		track(
				new ImagePanel(this, messages.getString("STRING_TAB_R"),
						document.getImage(0)), false);

		track(
				new ImagePanel(this, messages.getString("STRING_TAB_G"),
						document.getImage(1)), false);

		track(
				new ImagePanel(this, messages.getString("STRING_TAB_B"),
						document.getImage(2)), false);

		// Tabs are added in sub-panel order, so a tab's position matches its getChild index. apply
		// depends on index 0 being the RGB tab.
		for (int index = 0; index < getChildCount(); index++) {
			ImagePanel tab = (ImagePanel) getChild(index);
			tabs.addTab(tab.getTitle(), tab);

		} // for

		// Add the tabbed panels.
		add(tabs);

		// Runs after the tabs are added, so the base build sees the complete panel.
		super.initialize();
	} // initialize()

	/**
	 * refreshAll refreshes all the contents of the tabbed panel.
	 */
	void refreshAll() {
		for (int index = 0; index < getChildCount(); index++)
			((ImagePanel) getChild(index)).releaseImage();

	} // refreshAll()

	/**
	 * apply causes the first tab to apply the specified selection and range,
	 * passing it the image data of the other tabs.
	 * 
	 * @param selection
	 *            is the selection to apply.
	 * @param range
	 *            is the pixel range to apply.
	 */
	void apply(VoxelMap selection, RgbColor range) {
		// Create an array of other image data.
		PixelBuffer[] imageTable = null;

		// With a single tab the table stays null and the loop below never runs.
		if (getChildCount() > 1) {
			imageTable = new PixelBuffer[getChildCount() - 1];
		} // if

		// Slot index - 1 holds tab index's data, e.g. the R, G and B data in slots 0, 1 and 2.
		for (int index = 1; index < getChildCount(); index++) {
			ImagePanel tabPanel = (ImagePanel) getChild(index);
			imageTable[index - 1] = tabPanel.getImageSource();

		} // for

		// Apply the enhancement to each tab panel's image data.
		ImagePanel activeTabPanel = (ImagePanel) getChild(0);
		// Only the first tab applies the change; the other tabs only supply their data.
		activeTabPanel.updateImage(selection, imageTable, range);

	} // apply()

	/**
	 * Overrides the getPreferredSize method to set the preferred size.
	 * 
	 * @return the image size plus room for the tabs.
	 */
	@Override
	public Dimension getPreferredSize() {
		PixelBuffer imageData = ((ModelEditor) getDocument()).getCompositeImage();
		// A 256 x 256 default is used when the document has no image.
		Dimension size = new Dimension(256, 256);

		if (imageData != null) {
			size = new Dimension(imageData.getWidth(), imageData.getHeight());
		} // if

		// E.g. a 640 x 480 image gives 680 x 490.
		size.width += TAB_EXTRA_WIDTH;
		size.height += TAB_EXTRA_HEIGHT;

		return size;
	} // getPreferredSize()

} // TabbedPanel
