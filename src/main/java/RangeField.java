/**
 * Accepts a string only when it parses as a decimal int within the inclusive bounds min to max;
 * the bounds start at zero unless given and can be changed later through setRange or the single
 * setters.
 */
public class RangeField extends ValidatedDocument {
        
      int min = 0;
      int max = 0;
     
      public RangeField( int min, int max ) {
        super();
        this.min = min;
        this.max = max;
      }

       public RangeField( int min, int max, MessageDialog dialog, String message ) {
        super( dialog, message );
        this.min = min;
        this.max = max;
      }
       
      /**
       * An in-range number returns true; out-of-range values throw into the same catch, so they
       * return false like unparsable or null input. With 0 to 255, "10" passes, "256" and "abc"
       * fail.
       */
      protected boolean isValid( String value ) {
        int val = 0;
        try {
          val = Integer.valueOf( value ).intValue();
        
        if( val >= min && val <= max ) {
          return true;
        }
        else {
          throw new NumberFormatException();
        }
        } catch( NumberFormatException exception ) {
          return false;
        }
      }
      
      public void setRange( int min, int max ) {
        this.min = min;
        this.max = max;
      }
      
      public void setMinimum( int min ) { this.min = min; }
      
      public void setMaximum( int max ) { this.max = max; }


    }
