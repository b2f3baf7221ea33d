import java.math.BigDecimal;

import javax.swing.border.BevelBorder;
import javax.swing.plaf.BorderUIResource;

/**
 * This panel shows options used to manipulate the currently selected shape
 *
 * @see          ModelEditor
 */

public class SelectionPanel extends SettingsGroup {
  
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
  
    public SelectionPanel( SettingsGroup parent, String name ) {
        
	// The first constructor argument is always null for this panel.
	super( null, parent, name );
    }
    
    /**
     * Returns the currently selected shape of the scene
     */
        
    protected AbstractObject3D getSelection() { return ((ModelEditor)getDocument()).getScene().getCurrent(); }

    /**
     * Shows a value of the selection to three decimals without trailing zeros: 100.0 shows as 100,
     * 0.5 as 0.5 and 29.999999999999996 as 30, so Enter writes back what the field shows.
     */

    static String show( double value ) { return BigDecimal.valueOf( Math.round( value * 1000 ), 3 ).stripTrailingZeros().toPlainString(); }
    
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
    
    public void initialize() {
	
      // The border is set only when getTitle returns non-null.
      if ( getTitle() != null )
	applyBorder( new BorderUIResource.BevelBorderUIResource( BevelBorder.LOWERED ) );
      
      // The panel always starts inactive, whatever it was before.
      deactivate(); 
      super.initialize();
    }  
    
    /**
     * Selected object has been changed, change things if necessary
     *
     * @param sender who sent this message
     * @param event what happened
     */
    
    public void load( Tool sender, Tagged event ) {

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
