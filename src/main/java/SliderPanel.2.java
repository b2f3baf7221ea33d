import javax.swing.JPanel;

/**
 * Panel used to hold slider components.
 */
public class SliderPanel extends JPanel 
{	
	SliderPanel()
	{
		
	}
	
	/**
	 * This passes the double-buffering choice straight through to JPanel.
	 */
	SliderPanel(boolean isDoubleBuffered)
	{
		super(isDoubleBuffered);
	}
}
