import java.awt.Component;
import java.awt.Frame;

import javax.swing.JApplet;

/**
 * The <b>BaseApplet</b> class is the superclass for all image applets.
 */
public class BaseApplet extends JApplet {

	protected ProxiedApplication controller;

	/**
	 * searches for the nearest frame in the frame hierarchy. If no frame is found,
	 * it returns null
	 */
	public Frame getFrame() {
		// The walk starts at the applet itself and follows parents up to the top of the hierarchy.
		for (Component c = this; c != null; c = c.getParent()) {
			if (c instanceof Frame) {
				return (Frame) c;
			}
		}
		return null;
	}

	/**
	 * Adds nothing to the default applet initialization.
	 */
	public void init() {
		super.init();
	}
}
