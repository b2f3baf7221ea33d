import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.Transform3D;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.media.j3d.WakeupOr;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * Java 3D behavior that turns mouse drags into changes of the attached object. Subclasses decide
 * which events drag and how a delta is applied; events are ignored while no object is attached.
 */
public abstract class ObjectBehavior extends Behavior
{
	protected AbstractObject3D object = null;	// object to control

// position and rotation 
	protected Point3f currentPoint = null;
	protected Point3f anchorPoint = null;
	protected Vector3f delta = null;
	protected Transform3D transform = null;

	protected boolean dragging = false;
	protected WakeupOr wakeupCriterion = null;
	protected int lastY = 0;

	/** Creates new behavior.
	 */
	ObjectBehavior()
	{
		// set defaults
		object = null;

		currentPoint = new Point3f();
		anchorPoint = new Point3f();
		transform = new Transform3D();
		delta = new Vector3f();

		dragging = false;
	}

	/** Updates object based on mouse movement
	 */
	protected void updateDrag( int x, int y )
	{
		// The first drag event sets the anchor and calls startDrag; later ones reuse the anchor
		// kept from the previous event.
		if( !dragging )
		{
			// get anchor
			anchorPoint.x = x;
			anchorPoint.y = y;
			anchorPoint.z = 0;

			// remember initial y
			lastY = y; 

			startDrag();
		}
		dragging=true;

		// set current point, with the y movement mirrored
		currentPoint.x = x;
		// Vertical movement is mirrored around the previous y, since screen y grows downward:
		// lastY 100 and y 90 give 110.
		currentPoint.y = lastY + (lastY-y);
		currentPoint.z = 0;

		// store y for next update
		lastY = y;

		// get viewer screen coordinates
		getView( ).getCanvas3D( 0 ).getImagePlateToVworld( transform );

		// A screen-anchored anchor is never transformed or moved, so its deltas are measured from
		// the drag-start point. Otherwise the anchor is reset after every event and each delta
		// covers one mouse step.
		if( !isScreenAnchored() )
			transform.transform( anchorPoint );

		transform.transform( currentPoint );

		// inverse transform current point to object's local coordinates
		object.getTransformGroup().getLocalToVworld( transform );
		transform.transpose();

		if( !isScreenAnchored() )
			transform.transform( anchorPoint );

		transform.transform( currentPoint );

		delta.sub( currentPoint, anchorPoint );

		// apply
		applyDelta( delta );

		// update anchor point for next update
		if( !isScreenAnchored() )
		{
			anchorPoint.x = x;
			anchorPoint.y = y;
			anchorPoint.z = 0;
		}
	}

	/** Applies a 3 dimensional offset displacement to the object
	 */
	protected abstract void applyDelta( Vector3f delta );

	/** Indicates if the anchor is tied to the screen point instead of the 
	* object's local coordinates. By default, the anchor is also tied to
	* the object, instead of the screen point.
	*/
	protected boolean isScreenAnchored()
	{
		return false;
	}

	/** Indicates if this is an action-triggering event.
	 */
	protected abstract boolean isDragEvent( MouseEvent m );

	/** Indicates if this is an event-ending event.
	 */
	protected boolean isDragEnd( MouseEvent m )
	{
		int id = m.getID();
		// A release ends a drag only while one is in progress; leaving the window always does.
		return( (dragging && id == MouseEvent.MOUSE_RELEASED) || 
						id == MouseEvent.MOUSE_EXITED );
	}

	/** Ends a drag operation.
	 */
	protected void endDrag()
	{
		dragging = false;
	}

	/** Starts a drag operations.
	 */
	protected void startDrag()
	{
		// no default implementation
	}

	/** Sets object associated to this behavior.
	 */
	public void setObject( AbstractObject3D object )
	{
		this.object =  object;
	}

	/** Initializes mouse listener
	 */
	public void initialize()
	{
		// set up interest in events
		WakeupCriterion wakeupCriteria[] = new WakeupCriterion[3];
		wakeupCriteria[0] = new WakeupOnAWTEvent( MouseEvent.MOUSE_DRAGGED  );
		wakeupCriteria[1] = new WakeupOnAWTEvent( MouseEvent.MOUSE_PRESSED  );
		wakeupCriteria[2] = new WakeupOnAWTEvent( MouseEvent.MOUSE_RELEASED  );
		wakeupCriterion = new WakeupOr( wakeupCriteria );
		// Java 3D wakes a behavior once per wakeupOn call, so processStimulus re-arms it after
		// each batch.
		wakeupOn( wakeupCriterion );
	}

	/** Main mouse event processor
	 */
	protected void processMouseEvent( MouseEvent m )
	{
		// Newer Java no longer reports a right-button drag as isMetaDown, as the behaviors expect
		// (the old META_MASK is BUTTON3_MASK); mark such drags as meta again.
		if( ( m.getModifiersEx() & MouseEvent.BUTTON3_DOWN_MASK ) != 0 )
			m = new MouseEvent( m.getComponent(), m.getID(), m.getWhen(), m.getModifiersEx() | MouseEvent.META_DOWN_MASK,
			                    m.getX(), m.getY(), m.getClickCount(), m.isPopupTrigger(), m.getButton() );
		if( object != null )
		{
			if( isDragEvent( m ) )
				updateDrag( m.getX(), m.getY() );
			else if( isDragEnd( m ) )
				endDrag();
		}
	}

	/** Process entered stimuli.
	 */
	public void processStimulus(Enumeration criteria)
	{
		WakeupCriterion wakeup;
		AWTEvent[] events;

		if( object != null )
		{
			// automatically test stimuli contained in wakeup 
			while( criteria.hasMoreElements() )
			{
				wakeup = (WakeupCriterion)criteria.nextElement();
				if (wakeup instanceof WakeupOnAWTEvent)
				{
					events = ((WakeupOnAWTEvent)wakeup).getAWTEvent();
					for (int i=0; i<events.length; i++)
						processMouseEvent( (MouseEvent)events[i]);
				}
			}
		}

		// restart mouse listened
		wakeupOn( wakeupCriterion );
	}
}
