import javax.swing.border.BevelBorder;
import javax.swing.plaf.BorderUIResource;

/**
 * This panel shows options used to manipulate the currently selected shape
 *
 * @see          ModelEditor
 */

public class SelectionPanel extends JavaMet1120 {
  
    /** Minimum desired display size */
 
    final static int MIN_SIZE = 80;
  
    /** Maximum desired display size */
 
    final static int MAX_SIZE = 250;
    
    /** Zero size value */
    
    final static int ZERO_SIZE = 0;

    /** is the panel currently active */
    
    protected boolean active = false;
    
    /**
     * Creates a new instance of this class
     */
  
    public SelectionPanel( JavaMet1120 parent, String name ) {
        
	// The first constructor argument is always null for this panel.
	super( null, parent, name );
    }
    
    /**
     * Returns the currently selected shape of the scene
     */
        
    protected JavaMet1123 getSelection() { return ((ModelEditor)JavaMet650()).getScene().JavaMet796(); }
    
    /**
     * Disable the panel
     */
    
    public void deactivate() { active = false; }
  
    /**
     * Enable the panel
     */
    
    public void activate() { active = true; }
    
    /**
     * Set the border and reset the panel state
     */
    
    public void JavaMet598() {
	
      // The border is set only when JavaMet652 returns non-null.
      if ( JavaMet652() != null )
	JavaMet933( new BorderUIResource.BevelBorderUIResource( BevelBorder.LOWERED ) );
      
      // The panel always starts inactive, whatever it was before.
      deactivate(); 
      super.JavaMet598();
    }  
    
    /**
     * Selected object has been changed, change things if necessary
     *
     * @param sender who sent this message
     * @param event what happened
     */
    
    public void JavaMet625( JavaMet1148 sender, JavaMet1169 event ) {

      // The active flag follows the selection: no selection deactivates, and activate is called
      // only on a change from inactive.
      if ( getSelection() == null ) { 
	deactivate();
      
      } else {
          
	if ( !active )
	  activate();
      }
    }  
}
