import java.awt.event.MouseEvent;

import javax.vecmath.Point3d;
import javax.vecmath.Tuple3f;
import javax.vecmath.Vector3f;

/**
 * Mouse behavior that scales the selected object when the mouse is dragged
 * with the alt key held down.
 */
 
public class AltDragBehavior extends ObjectBehavior {

  /**
   * The point at which the mouse was initially pressed.
   */
  private Point3d anchor = null;
  
  /**
   * Constructor.
   */
  AltDragBehavior() { }
 
  /**
   * Changes the object's scale by a fixed step along each axis of motion.
   * @param	direction	Direction of mouse movement.
   */
  protected void applyDelta ( Vector3f direction ) {
  	// GET the scale
  	// SET the threshold for moving
  	// SET the rate of motion
  	Point3d scale = super.object.getScale ( );
  	Tuple3f motion = new Vector3f ( );
  	// The step does not depend on drag length. Each axis whose component is beyond ±0.2 moves
  	// exactly 5 units in its sign, and smaller components do not move it. For example, direction
  	// (0.5, -0.1, -0.3) changes the scale by (+5, 0, -5).
  	float breakEven = 0.2f;
  	float step = 5.0f;
  	// CHECK for x motion
  	if ( direction.x > breakEven ) {
  		motion.x = step;
  	}
  	else if ( direction.x < -breakEven ) {
  		motion.x = -step;
  	}
  	// CHECK for y motion
  	if ( direction.y > breakEven ) {
  		motion.y = step;
  	}
  	else if ( direction.y < -breakEven ) {
  		motion.y = -step;
  	}
  	// CHECK for z motion
  	if ( direction.z > breakEven ) {
  		motion.z = step;
  	}
  	else if ( direction.z < -breakEven ) {
  		motion.z = -step;
  	}
  	// UPDATE the scale
  	// UPDATE the scene
  	scale.x += motion.x;
  	scale.y += motion.y;
  	scale.z += motion.z;
  	super.object.setScale ( scale );
  }
  
  /**
   * Designates the types of events that constitute a pan command.
   * @param	e	The mouse event.
   * @return	True if the event is the correct event type, else false.
   */
  protected boolean isDragEvent ( MouseEvent e ) {
  	// Drags with meta also held are excluded, so only plain alt drags pan.
  	return (e.getID ( ) == MouseEvent.MOUSE_DRAGGED && e.isAltDown ( ) 
  	        && !e.isMetaDown ( ));
  }
  
  /**
   * @post	The canvas responds to pan commands.
   */
  protected void startDrag ( ) {
  	// CALL the superclass
  	// SEND the pan mode command to the canvas
  	super.startDrag ( );
  	try {
	  	// A failure to send the mode command is ignored; the behaviour stays active.
	  	super.object.getModel ( ).getApplication ( ).broadcast ( null, new EditEvent ( EditEvent.SCALE_CHANGED ) );
	  }
	  catch ( Exception ex ) { }
  }

  /**
   * @post	The views show the scale the drag has left.
   */
  protected void endDrag ( ) {
  	super.endDrag ( );
  	try {
	  	super.object.getModel ( ).getApplication ( ).broadcast ( null, new EditEvent ( EditEvent.SCALE_CHANGED ) );
	  }
	  catch ( Exception ex ) { }
  }
}
