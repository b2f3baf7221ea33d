/**
 * The type codes are passed to Tagged. ScalePanel refreshes its fields on SYNCHRONISED,
 * SCALE_CHANGED, SHAPE_ADDED, SHAPE_REMOVED and SELECTION_CHANGED, and sends SCALE_CHANGED after it
 * changes a scale.
 */
public class EditEvent extends Tagged
 {
	static final int SYNCHRONISED = 1;
	static final int NAME_CHANGED = 2;
	static final int COLOUR_CHANGED = 3;
	static final int POSITION_CHANGED = 4;
	static final int ROTATION_CHANGED = 5;
	static final int SCALE_CHANGED = 6;
	static final int SHAPE_ADDED = 10;
	static final int SHAPE_REMOVED = 11;
	static final int SELECTION_CHANGED = 12;
	static final int VOXELS_UPDATED = 20;
	static final int EVENT_21 = 21;
	static final int REGIONS_CLEARED = 22;
	static final int IMAGE_CHANGED = 30;
	static final int RANGE_CHANGED = 40;
   //-------------------------------------------------------

 EditEvent( int type )

   { super( type );
   }
//---------------------------------------------------------
}
