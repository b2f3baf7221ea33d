import java.awt.Dimension;

public class ThresholdPanel extends TabbedPanel
{
	static final int WIDTH = 320;
	static final int HEIGHT = 100;
	static final int MARGIN = 0;

	public ThresholdPanel( TabbedPanel owner )
	{
		super( null, owner, "Threshold Panel" );
	}

	public ThresholdTab getThresholdTab()
	{
		// Tab 0 is the ThresholdTab only because init() adds it first.
		return (ThresholdTab)getTab(0);
	}

	public void init()
	{
		// Order matters: getThresholdTab() takes tab 0.
		addTab(new ThresholdTab(this));
		addTab(new ExtraTab(this));

		super.init();
	}

	public Dimension getPreferredSize()
	{
		// Fixed 320x100, whatever the contents.
		return new Dimension(WIDTH, HEIGHT);
	}
}
