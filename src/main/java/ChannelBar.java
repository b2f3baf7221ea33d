import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
	Class for rendering channel bars
 */
public class ChannelBar extends RangeSlider
{
	//==================================================================================
	// Members
	//==================================================================================

	/// Flagged when the red channel is used
	protected boolean red;

	/// Flagged when the green channel is used
	protected boolean green;

	/// Flagged when the blue channel is used
	protected boolean blue;

	//==================================================================================
	// Constructors
	//==================================================================================

	public ChannelBar( SelectionListener container, int min, int max, boolean verticalBar )
	{
		super( container, min, max, verticalBar );

		red = false;
		green = false;
		blue = false;
	}

	//==================================================================================
	// Member Methods
	//==================================================================================

	public void setChannels( boolean redFlag, boolean greenFlag, boolean blueFlag )
	{
		red = redFlag;
		green = greenFlag;
		blue = blueFlag;
		// Each enabled channel is full at the bar's end colour. Red and blue give (255, 0, 255),
		// and no channels give a black-to-black bar.
		int r = 0,g = 0,b = 0;

		if( red )
		{
			r = 255;
		}
		if( green )
		{
			g = 255;
		}
		if( blue )
		{
			b = 255;
		}

		darkColor = Color.black;
		lightColor = new Color( r, g, b );

		repaint();
	}

	protected void paintTrack( Graphics g )
	{
		// Between the lower and upper marks the bar shows the gradient; outside them it is grey.
		float left = thumbSize + 1;
		float lower = valueToPixel( lowValue );
		float upper = valueToPixel( highValue );
		float right = getSliderWidth() - 2*thumbSize - 1;

		// draw border
		g.drawRect( (int)left-1, 0, (int)right+1, getTrackHeight() );

		// render area beneath
		Graphics2D g2 = (Graphics2D)g;

		// render grey square left of lower value
		Rectangle2D.Float downRect = new Rectangle2D.Float(    left, 1,
													  lower - left, getTrackHeight() - 1);
		// setColor replaces the current paint, so the grey fill does not reuse the previous
		// gradient.
		g2.setPaint( null );
		g.setColor( Color.lightGray );
		g2.fill( downRect );

		// draw
		Rectangle2D.Float rect = new Rectangle2D.Float(    lower, 1,
												  upper - lower, getTrackHeight() - 1);
		// The gradient runs horizontally at mid height, from black at the lower mark to the
		// channel colour at the upper one.
		g2.setPaint( new GradientPaint( lower, getTrackHeight()/2, darkColor, upper, getTrackHeight()/2, lightColor ) );
		g2.fill( rect );

		// render grey square right of upper value
		Rectangle2D.Float upRect  = new Rectangle2D.Float(    upper, 1,
													   right - upper, getTrackHeight() - 1);
		g2.setPaint( null );
		g.setColor( Color.lightGray );
		g2.fill( upRect );

		// Leaves plain black as the current colour for whatever is drawn after the bar.
		g2.setPaint( null );
		g.setColor( Color.black );
	}
}
