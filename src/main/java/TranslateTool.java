import java.awt.event.MouseEvent;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

/**
 This class is used to move the current edit target. To perform
 the operation, the user drags the mouse with the meta modifier
 held and without the alt key.
 */
public class TranslateTool extends ObjectBehavior
  {
  TranslateTool() {}

  /**
   Calculates the amount of repositioning that is applied when
   dragging occurs.
   <BR>&nbsp;
   @param offset The amount of mouse cursor displacement.
   */
  protected void applyDelta( Vector3f offset )
    {
    // Scales the caller's vector in place. A mouse offset of (1, -2, 0) moves the position by (8,
    // -16, 0).
    offset.scale( 8.0f );
    // The position is read back from the transform before it is changed.
    object.readTranslation();
    Point3d position = object.getTranslation();
    position.x += offset.x;
    position.y += offset.y;
    position.z += offset.z;
    object.setTranslation( position );
    }

  /**
   Returns whether the passed mouse event will allow dragging.
   For the translate tool, meta drags without alt indicate
   dragging mode.
   <BR>&nbsp;
   @param event    The mouse event to be examined.
   */
  protected boolean isDragEvent( MouseEvent event )
    {
    // A drag counts only with meta held and alt released. Presses, releases and alt-drags are
    // ignored.
    return
      event.getID() == MouseEvent.MOUSE_DRAGGED &&
      !event.isAltDown() &&
      event.isMetaDown();
    }

  /**
   Notifies the history that a repositioning operation was performed.
   */
  protected void endDrag()
    {
    // Base cleanup runs before the history is notified.
    super.endDrag();
    // A failure to notify the history is ignored so the drag always finishes.
    try
      {
      object.getModel().getApplication().broadcast( null,
        new EditEvent( EditEvent.POSITION_CHANGED ) );
      }
    catch( Exception ignored )
      {
      }
    }
  }
