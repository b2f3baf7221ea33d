import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JToolTip;

/**
 * Custom swing component that allows the end user to set a lower and upper
 * range of values between two extremes.
 */
public class RangeSlider extends JComponent 
{
	// Indicate which thumb is being dragged by the user.
	private final static int THUMB_NONE = 0;
	private final static int THUMB_LOW = 1;
	private final static int THUMB_HIGH = 2;
	
	// Minimum and maximum values supported by the slider.
	protected int minValue = 0;
	protected int maxValue = 100;
	
	// Low and high values currently being shown by the slider.
	protected int lowValue = minValue;
	protected int highValue = maxValue;
	
	// Colors of the slider.
	protected Color lightColor = null;		// right/upper color of the range	
	protected Color darkColor = null;		// left/lower color of the range
	
	protected int dragThumb = THUMB_NONE;	// is a user dragging a thumb?
	Vector<SelectionListener> listeners;
	
	protected int topMargin = 4;
	protected int thumbSize = 10;
	
	protected boolean continuous = false;	// should a notification be sent as soon as a thumb is dragged?
	
	// Tip used when the user is dragging the slider.
	protected JToolTip toolTip = null;
	
	protected String label = null;	// tool tip text shown when the mouse is over the track
	
	public RangeSlider(SelectionListener listener, int min, int max, boolean continuousChanges) 
	{
		// The child tool tip stays hidden and serves as the value indicator while dragging.
		toolTip = createToolTip();
	    toolTip.setComponent(this);
	    toolTip.setVisible(false);
	    add(toolTip);
	    
	    continuous = continuousChanges;
	    
	    // This registers the component with the tool tip manager, so getToolTipText(MouseEvent)
	    // supplies the actual text.
	    setToolTipText("Slider");
	    
	    // Set default colors.
	    lightColor = Color.white;
	    darkColor = Color.black;
	    
	    minValue = min;
	    maxValue = max;
	    
	    lowValue = minValue;
	    highValue = maxValue;
	    
	    // Enable events corresponding to mouse pressing and dragging.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
		
		// Set up the default listeners.
		listeners = new Vector<SelectionListener>();
		if(listener != null)
			listeners.add(listener);
	}
	
	public void addListener(SelectionListener listener)
	{
		listeners.add(listener);
	}
	
	/**
	 * Returns the vertical size of the slider (its total height).
	 */
	protected int getSliderHeight()
	{
		return (int)(getSize().getHeight());
	}
	
	public int getLowValue()
	{
		return lowValue;
	}
	
	/**
	 * Returns the height of the track (the height of the slider without margins).
	 */
	public int getTrackHeight()
	{
		return (getSliderHeight() - topMargin - thumbSize);
	}
	
	public int getHighValue()
	{
		return highValue;
	}
	
	/**
	 * Returns the horizontal size of the slider (its total width).
	 */
	protected int getSliderWidth()
	{
		return (int)(getSize().getWidth());
	}
	
	/**
	 * Returns true iff the point is over the lower thumb.
	 */
	protected boolean isOverLowThumb(Point point)
	{
		return (createThumb(valueToPixel(lowValue), getThumbY()).contains(point));
	}
	
	/**
	 * Returns true iff the point is over the upper thumb.
	 */
	protected boolean isOverHighThumb(Point point)
	{
		return (createThumb(valueToPixel(highValue), getThumbY()).contains(point));
	}
	
	/**
	 * Fires an event to all the listeners indicating that the values have changed.
	 */
	protected void fireStateChanged()
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			listeners.get(i).selectionChanged(this, lowValue, highValue);
		}
	}
	
	public void removeListener(SelectionListener listener)
	{
		listeners.remove(listener);
	}
	
	public void setRange(int min, int max)
	{
		minValue = min;
		maxValue = max;
		
		// Values are pulled inside the new bounds before listeners are told.
		if(lowValue < minValue)
			lowValue = minValue;
		if(lowValue > maxValue)
			lowValue = maxValue;
		
		if(highValue > maxValue)
			highValue = maxValue;
		if(highValue < minValue)
			highValue = minValue;
		
		repaint();
		fireStateChanged();
	}
	
	/**
	 * Sets the slider values. A value outside the current range
	 * is not set.
	 */
	public void setValues(int low, int high)
	{
		// Each value is checked on its own, so one can be set while the other is ignored.
		// Listeners are not notified here.
		if((low >= minValue) && (low <= maxValue))
			lowValue = low;
		
		if((high >= minValue) && (high <= maxValue))
			highValue = high;

		repaint();
	}
	
	/**
	 * This is the text shown in the tool tip when the mouse is over the track.
	 */
	public void setLabel(String l)
	{
		label = l;
	}
	
	/**
	 * Indicates the margins: top margin and thumb size.
	 */
	public void setMargins(int top, int size)
	{
		topMargin = top;
		// These take effect at the next repaint.
		thumbSize = size;
	}
	
	/**
	 * Create a list of vertices for the thumb.
	 */
	protected Polygon createThumb(int xMiddle, int ytop)
	{
		// The thumb is an upward triangle with its apex at (xMiddle, ytop). An odd thumbSize loses
		// one pixel of base width to integer division.
		int[] pixels = {xMiddle - (thumbSize / 2), xMiddle, xMiddle + (thumbSize / 2)};
		int[] pixelsVertical = {ytop + thumbSize, ytop, ytop + thumbSize};
		return(new Polygon(pixels, pixelsVertical, pixels.length));
	}
	
	/**
	 * Return the vertical position at which the thumb should be drawn.
	 */
	protected int getThumbY()
	{
		// The track spans y 0..trackHeight, and the thumb starts topMargin below it. With height
		// 40, topMargin 4 and thumbSize 10, the track is 26 high and the thumb spans y 30..40.
		return (getTrackHeight() + topMargin);
	}
	
	/**
	 * Return the location at which the tool tip should be.
	 */
	public Point getToolTipLocation(MouseEvent event)
	{
		Point location = null;
		
		final int margin = 0;
		// A null result, when nothing is dragged or hovered, leaves placement to Swing's default.
		if(dragThumb == THUMB_NONE)
		{
			if(isOverLowThumb(event.getPoint()))
			{
				int x = valueToPixel(lowValue);
				location = new Point(x, margin);
			}
			else if(isOverHighThumb(event.getPoint()))
			{
				int x = valueToPixel(highValue);
				location = new Point(x, margin);
			}
		}
		else if(dragThumb == THUMB_LOW)
		{
			int x = valueToPixel(lowValue);
			location = new Point(x, margin);
		}
		else if(dragThumb == THUMB_HIGH)
		{
			int x = valueToPixel(highValue);
			location = new Point(x, margin);
		}
		
		return location;
	}
	
	/**
	 * Given a mouse event, return the text that should be shown in the tool tip.
	 */
	public String getToolTipText(MouseEvent event)
	{
		String text = null;
		
		if(dragThumb == THUMB_NONE)
		{
			if(isOverLowThumb(event.getPoint()))
			{
				text = String.valueOf(lowValue);
			}
			else if(isOverHighThumb(event.getPoint()))
			{
				text = String.valueOf(highValue);
			}
			else
			{
				// Show the slider label.
				Rectangle sliderArea = new Rectangle(thumbSize, 0, getSliderWidth() - (2 * thumbSize),
					getTrackHeight());
				// The label appears only inside the track rectangle; elsewhere no tip is shown.
				if(sliderArea.contains(event.getPoint()))
					text = label;
			}
		}
		else if(dragThumb == THUMB_LOW)
		{
			text = String.valueOf(lowValue);
		}
		else if(dragThumb == THUMB_HIGH)
		{
			text = String.valueOf(highValue);
		}
		
		return text;
	}
	
	public boolean isFocusTraversable() {
		return true;
	}

	public static boolean isLightweightComponent(Component c) {
		return true;
	}

	/**
	 * The background is not filled, so the parent shows around the track and thumbs.
	 */
	public boolean isOpaque() {
		return false;
	}
	
	/**
	 * Given a horizontal position in pixels, find the corresponding value.
	 */
	protected int pixelToValue(int pixel)
	{
		// Maps pixels to values over the track width, which excludes one thumbSize on each side.
		// With width 120 and thumbSize 10, 100 pixels cover 0..100, so pixel 60 gives 50. The
		// result is truncated, then clamped into the range.
		float pixelsPerValue = (float)(getWidth() - (2 * thumbSize)) / (float)(maxValue - minValue);
		int value = (int)((pixel - thumbSize) / pixelsPerValue) + minValue;
		
		if (value < minValue)
			value = minValue;
		if (value > maxValue)
			value = maxValue;
				
		return (value);
	}
	
	/**
	 * Given a value, find the corresponding position in pixels.
	 */
	protected int valueToPixel(int value)
	{
		// This is the inverse of pixelToValue: with width 120, thumbSize 10 and range 0..100,
		// value 50 gives pixel 60.
		return ((int)((value - minValue)
			* ((float) (getWidth() - (2 * thumbSize)) / (float) (maxValue - minValue))) + thumbSize);
	}
	
	protected void paintComponent(Graphics g)
	{
		// The track is painted first so the thumbs land on top of it.
		paintTrack(g);
		paintThumbs(g);
		super.paintComponent(g);
	}
	
	/**
	 * Draw the track, filled with a gradient.
	 */
	protected void paintTrack(Graphics g)
	{
	    g.drawRect(thumbSize, 0, getSliderWidth() - (2 * thumbSize), getTrackHeight());
	    
	    // Set up a linear gradient to paint the track.
	    Graphics2D g2 = (Graphics2D)g;
	    // The fill is inset by one pixel so the outline drawn by drawRect stays visible.
	    Rectangle2D.Float track = new Rectangle2D.Float(thumbSize + 1, 1, 
	    		getSliderWidth() - (2 * thumbSize) - 1, getTrackHeight() - 1);
	    g2.setPaint(new GradientPaint(thumbSize + 1, getTrackHeight() / 2, darkColor,
	    		getSliderWidth() - (2 * thumbSize) - 1, getTrackHeight() / 2, lightColor));
	    
	    g2.fill(track);
	    g2.setPaint(null);	// enable default filling
	    // The thumbs are painted next and use this color.
	    g.setColor(Color.black);
	}
	
	/**
	 * Draw a thumb in the position indicated by value.
	 */
	protected void fillThumb(Graphics g, int value)
	{
		Polygon thumb = createThumb(valueToPixel(value), getThumbY());
		g.fillPolygon(thumb);
	}
	
	/**
	 * Draw thumbs corresponding to low and high extremes of the range.
	 */
	protected void paintThumbs(Graphics g)
	{
		fillThumb(g, lowValue);
		fillThumb(g, highValue);
	}
	
	/**
	 * Handles mouse events.
	 */
	protected void processMouseEvent(MouseEvent event) 
	{
		int newThumb = THUMB_NONE;
		if(event.getID() == MouseEvent.MOUSE_PRESSED)
		{
			if(isOverLowThumb(event.getPoint()))
			{
				newThumb = THUMB_LOW;
			}
			else if(isOverHighThumb(event.getPoint()))
			{
				newThumb = THUMB_HIGH;
			}
			
		}
		else if(event.getID() == MouseEvent.MOUSE_RELEASED)
		{
			// Listeners are notified on every release, even when no thumb was dragged.
			fireStateChanged();
		}
		
		// Any event other than a press on a thumb clears the drag state.
		dragThumb = newThumb;
		
		// Hide the slider indicator when no thumb is dragged.
		if(dragThumb == THUMB_NONE)
			toolTip.setVisible(false);
		
		super.processMouseEvent(event);
	}
	
	/**
	 * Process mouse movements over the slider, which may represent movements of a thumb.
	 */
	protected void processMouseMotionEvent(MouseEvent event)
	{
		if(dragThumb != THUMB_NONE)
		{
			if(dragThumb == THUMB_LOW)
			{
				lowValue = pixelToValue((int)(event.getPoint().getX()));
				// Dragging the low thumb past the high one pushes the high value along, keeping
				// low <= high.
				if(lowValue > highValue)
					highValue = lowValue;
			}
			else if(dragThumb == THUMB_HIGH)
			{
				highValue = pixelToValue((int)(event.getPoint().getX()));
				// Dragging the high thumb below the low one pushes the low value down with it.
				if(highValue < lowValue)
					lowValue = highValue;
			}
			repaint();
			
			 Point location = getToolTipLocation(event);
		     if(location != null)
		     {
			     toolTip.setTipText(getToolTipText(event));
			     Dimension size = toolTip.getPreferredSize();
			     toolTip.setBounds(new Rectangle(location.x, location.y, size.width, size.height));
			     toolTip.setVisible(true);
		     }
			
		     // Check if a notification should be sent right away.
			if(continuous)
				fireStateChanged();
		}
		
		super.processMouseMotionEvent(event);
	}
}
