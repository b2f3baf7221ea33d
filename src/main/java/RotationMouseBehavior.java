/*
 * Turns mouse-drag deltas into fixed rotation steps on the object held by ObjectBehavior. Each
 * delta component beyond plus or minus 0.2 adds plus or minus 5 degrees to that axis of the
 * current rotation. Drags with Alt or Meta held are not treated as drags here. Ending a drag
 * broadcasts a ROTATION_CHANGED edit event.
 */
import java.awt.event.MouseEvent;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

public class RotationMouseBehavior extends ObjectBehavior
{
    RotationMouseBehavior()
    {
    }

    protected void applyDelta(Vector3f l_vector)
    {
        Point3d l_temp = super.object.getRotation();
        // Math.toDegrees expects radians, so the step is added in degrees and setRotation receives
        // degrees.
        l_temp.x = Math.toDegrees(l_temp.x);
        l_temp.y = Math.toDegrees(l_temp.y);
        l_temp.z = Math.toDegrees(l_temp.z);

        Vector3f l_change = new Vector3f();
        // The threshold makes the step size independent of drag speed: an x delta of 0.7 or 0.21
        // both add exactly 5, while 0.15 adds nothing.
        float MOVEMENT_THRESHOLD = 0.2f;
        float MOVEMENT_INCREMENT = 5;
        // Change x
        if (l_vector.x > MOVEMENT_THRESHOLD)
        {
            l_change.x = MOVEMENT_INCREMENT;
        }
        else if (l_vector.x < -MOVEMENT_THRESHOLD)
        {
            l_change.x = -MOVEMENT_INCREMENT;
        }
        // Change y
        if (l_vector.y > MOVEMENT_THRESHOLD)
        {
            l_change.y = MOVEMENT_INCREMENT;
        }
        else if (l_vector.y < -MOVEMENT_THRESHOLD)
        {
            l_change.y = -MOVEMENT_INCREMENT;
        }
        // Change z
        if (l_vector.z > MOVEMENT_THRESHOLD)
        {
            l_change.z = MOVEMENT_INCREMENT;
        }
        else if (l_vector.z < -MOVEMENT_THRESHOLD)
        {
            l_change.z = -MOVEMENT_INCREMENT;
        }
        // Perform the change
        l_temp.x += l_change.x;
        l_temp.y += l_change.y;
        l_temp.z += l_change.z;

        // Apply the new rotation
        super.object.setRotation(l_temp);
    }

    protected boolean isDragEvent(MouseEvent l_mouseevent)
    {
        return l_mouseevent.getID() == MouseEvent.MOUSE_DRAGGED &&
            !l_mouseevent.isAltDown() &&
            !l_mouseevent.isMetaDown();
    }        
    
    protected void endDrag()
    {
        super.endDrag();
        // Any exception from the broadcast chain is swallowed, so ending a drag still completes
        // once super.endDrag has run.
        try
        {
            super.object.getModel().getApplication().broadcast(null, new EditEvent(EditEvent.ROTATION_CHANGED));
        }
        catch (Exception l_exception)
        {
        }
    }
}
