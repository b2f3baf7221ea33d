/*
 * Builds a fixed-size tabbed panel holding two ImagePanel tabs, Threshold then Extra, each given
 * the document's composite image; the document must be a ModelEditor or the casts in initialize
 * fail.
 */
import java.awt.Dimension;

public class ThresholdPanel extends TabbedPanel
{
	static final int WIDTH = 320;
	static final int HEIGHT = 100;
	static final int MARGIN = 0;

	public ThresholdPanel( TabbedPanel owner )
	{
		super( owner );
	}

	public ImagePanel getThresholdTab()
	{
		// Tab 0 is the threshold tab only because initialize() adds it first.
		return (ImagePanel)getChild(0);
	}

	public void initialize()
	{
		track(new ImagePanel(this, "Threshold", ((ModelEditor)getDocument()).getCompositeImage()), false);
		track(new ImagePanel(this, "Extra", ((ModelEditor)getDocument()).getCompositeImage()), false);

		super.initialize();
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(WIDTH, HEIGHT);
	}
}
