/**
 * The type codes are passed to Event. ScalePanel refreshes its fields on 1, 6, 10, 11 and 12, and
 * sends 6 after it changes a scale.
 */
public class EditEvent extends Tagged
 {
	static final int EVENT_1 = 1;
	static final int EVENT_2 = 2;
	static final int EVENT_3 = 3;
	static final int EVENT_4 = 4;
	static final int EVENT_5 = 5;
	static final int EVENT_6 = 6;
	static final int EVENT_10 = 10;
	static final int EVENT_11 = 11;
	static final int EVENT_12 = 12;
	static final int EVENT_20 = 20;
	static final int EVENT_21 = 21;
	static final int EVENT_22 = 22;
	static final int EVENT_30 = 30;
	static final int EVENT_40 = 40;
   //-------------------------------------------------------

 EditEvent( int type )

   { super( type );
   }
//---------------------------------------------------------
}
