/*
 * Shows and edits the selected solid's scale through three numeric fields for x, y and z.
 * initialize builds the fields, and activate and deactivate toggle them. load copies the
 * selection's scale into the fields when a relevant edit event arrives, and pressing Enter in any
 * field writes all three values back to the selection and broadcasts a scale change.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

public class ScalePanel extends SelectionPanel implements ActionListener
{
   /**
    * WIDTH and HEIGHT are returned as the fixed preferred size.
    */
   static final int WIDTH = 80;
   static final int HEIGHT = 102;
   static final int BASE = 0;
   DocumentTextField xField = null;
   DocumentTextField yField = null;
   DocumentTextField zField = null;
   /**
    * The column count passed to each of the three fields.
    */
   static final int COLUMNS = 4;
 //-------------------------------------------------------

 public ScalePanel( SettingsGroup owner, String prompt )

     { super( owner, prompt );
     }
//-------------------------------------------------------

 public void deactivate()

    { super.deactivate();
      // initialize must have run first, or the fields are still null.
      xField.setEnabled(false);
      yField.setEnabled(false);
      zField.setEnabled(false);
    }

//-------------------------------------------------------

 public void activate()

    { super.activate();
      xField.setEnabled(true);
      yField.setEnabled(true);
      zField.setEnabled(true);
    }

//-------------------------------------------------------

 public void initialize()

   { MessageDialog dialog = getContext().getMessages();
     add( new JLabel( getTranslator().getString( "STRING_PROPERTY_SCALE" )) );
     double min = 0.0;
     double max = 500.0;
     String errorText = getTranslator().getString("STRING_ERROR_SCALE");
	 // Each field gets its own RangeDocument, passed a min of 0 and a max of 500.
	 xField = new DocumentTextField( COLUMNS, new RangeDocument( min, max, dialog, errorText ) );
	 yField = new DocumentTextField( COLUMNS, new RangeDocument( min, max, dialog, errorText ) );
	 zField = new DocumentTextField( COLUMNS, new RangeDocument( min, max, dialog, errorText ) );

	 add( xField );
     xField.setForeground( Color.red );
	 add( yField );
     yField.setForeground( Color.green );
	 add( zField );
     zField.setForeground( Color.blue );

     // Each document stores its own field under the panel as the key, so code holding only the
     // document can look up its field.
     xField.getDocument().putProperty( this, xField );
     // Enter in any one field triggers actionPerformed, which reads and applies all three fields.
     xField.addActionListener( this );
     yField.getDocument().putProperty( this, yField );
     yField.addActionListener( this );
     zField.getDocument().putProperty( this, zField );
     zField.addActionListener( this );
     // The parent initialisation runs last, after the fields exist.
     super.initialize();
   }
//-----------------------------------------------------------
 public void load( Tool sender, Tagged edit )

 { super.load( sender, edit );

   // Events sent by this panel's own controller are skipped, so the SCALE_CHANGED broadcast from
   // actionPerformed does not rewrite the fields being typed in; an inactive panel ignores all
   // events.
   if (!active || sender==findController()) return;

   int event = edit.getValue();

   switch (event)

    { case EditEvent.SYNCHRONISED:

      case EditEvent.SCALE_CHANGED:

      case EditEvent.SHAPE_ADDED:

      case EditEvent.SHAPE_REMOVED:

      case EditEvent.SELECTION_CHANGED:

        // The cases fall through to one refresh. Fractions are kept, so a scale of 2.7 shows as
        // 2.7.
        xField.setText(show(getSelection().getScale().x));
        yField.setText(show(getSelection().getScale().y));
        zField.setText(show(getSelection().getScale().z));
	    break;
    }

 }
//-----------------------------------------------------------

 public void actionPerformed( ActionEvent event )

    { AbstractObject3D solid = getSelection();
      // With nothing selected, the typed values are dropped.
      if ( solid!=null )

       {  try
          { // All three are read before any is set, so a field that doesn't parse changes nothing.
            double x = Double.valueOf( xField.getText()), y = Double.valueOf( yField.getText()), z = Double.valueOf( zField.getText());
            // The changes are applied one axis at a time and then announced once, with the
            // controller as the sender.
            solid.setScaleX( x );
            solid.setScaleY( y );
            solid.setScaleZ( z );
            getDocument().broadcast
             ( findController(), new EditEvent( EditEvent.SCALE_CHANGED )
             );
          }
          catch( NumberFormatException jex )
          {}
       }
    }
//-----------------------------------------------------------

 public Dimension getPreferredSize()

    { return new Dimension( WIDTH, HEIGHT );
    }

}
