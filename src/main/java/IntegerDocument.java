/**
 * This class represents a document that can represent
 * only an integer.
 */
public class IntegerDocument extends ValidatedDocument {

  // -------------------------------------------------------------

  /**
   * Default constructor
   */
  public IntegerDocument() {

    super();

  } // IntegerDocument

  // -------------------------------------------------------------

  /**
   * Construct a new instance of this class
   * @param dialog dialog to show errors
   * @param error message to show on input error
   */
  public IntegerDocument(MessageDialog dialog, String error) {

    super(dialog, error);

  } // IntegerDocument

  // -------------------------------------------------------------

  /**
   * Checks whether the string is a valid integer.
   * @param s string to check
   * @return true if the string parses as an integer
   */
  protected boolean isValid(String s) {

    // Accepts an optional sign and decimal digits within int range. Empty, null, spaced or
    // out-of-range text throws NumberFormatException and yields false. The parsed value is not
    // kept.
    try {
      Integer.valueOf(s).intValue();
    } // try
    catch (NumberFormatException e) { return false; } // catch

    return true;

  } // isValid

  // -------------------------------------------------------------

} // class IntegerDocument
