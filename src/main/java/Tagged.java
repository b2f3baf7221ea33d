/**
 * Holds an int fixed at construction, read back through getValue.
 */
public abstract class Tagged {
 
  int value = 0;
  
  Tagged( int value ) {
    this.value = value;
  }

  int getValue() { return value; }

}
