import javax.swing.JOptionPane;

/**
 * Every show method first calls setDialogType, which fills the title, option type and message type
 * fields the call then reads. These fields keep their last values between calls.
 */
public class MessageDialog extends JOptionPane {

  // Stores dialog title
  private String title = null;

  // Stores dialog option type
  private int optionType = 0;

  // Stores dialog message type
  private int messageType = 0;

  // Stores translator to use
  private MenuResources translator = null;

  // Information icon is chosen
  public final static int INFORMATION = 0;

  // Warning icon is chosen
  public final static int WARNING = 1;

  // Error icon is chosen
  public final static int ERROR = 2;

  /**
   * Construct a new dialog
   * @param translator translator to use
   */
  public MessageDialog(MenuResources translator) {

    super();

    // translator must be non-null before any dialog is shown, since setDialogType uses it for
    // every type.
    this.translator = translator;

  } // MessageDialog

  /**
   * Choose the type of the dialog
   * @param type type of the dialog
   */
  public void setDialogType(int type) {

    // INFORMATION, WARNING and ERROR are this class's own codes 0 to 2, mapped here onto
    // JOptionPane constants. Any other value falls back to the information settings, and every
    // type uses YES_NO_OPTION.
    switch (type) {

      case INFORMATION : 
        messageType = JOptionPane.INFORMATION_MESSAGE;
        optionType = JOptionPane.YES_NO_OPTION;
        title = translator.getString("MENU_DIALOG_TITLE_INFORMATION");
        break;

      case WARNING :
        messageType = JOptionPane.WARNING_MESSAGE;
        optionType = JOptionPane.YES_NO_OPTION;  
        title = translator.getString("MENU_DIALOG_TITLE_WARNING");
        break;

      case ERROR :
        messageType = JOptionPane.ERROR_MESSAGE;
        optionType = JOptionPane.YES_NO_OPTION;  
        title = translator.getString("MENU_DIALOG_TITLE_ERROR");
        break;

      default :
        messageType = JOptionPane.INFORMATION_MESSAGE;
        optionType = JOptionPane.YES_NO_OPTION;
        title = translator.getString("MENU_DIALOG_TITLE_INFORMATION");
        break;

    } // switch

  } // setDialogType

  /**
   * Shows an exception confirmation dialog with appropriate title
   * @param exception Exception to show
   * @param type type of the dialog
   */
  public void confirmException(Exception exception, int type) {

    // Prepare dialog
    setDialogType(type);

    // Show dialog
    JOptionPane.showConfirmDialog(null, exception, title,
                                 optionType, messageType);

  } // confirmException

  /**
   * Shows an exception confirmation dialog with appropriate title
   * @param exception Exception to show
   * @param message Message to show
   * @param type type of the dialog
   */
  public void confirmExceptionMessage(Exception exception, String message, int type) {

    // Prepare dialog
    setDialogType(type);

    // Show dialog
    JOptionPane.showConfirmDialog(null, exception+"\n"+message, title,
                                 optionType, messageType);

  } // confirmExceptionMessage

  /**
   * Asks input
   * @param message message to show
   * @param type type of the dialog
   * @return input
   */
  public String askInput(String message, int type) {

    setDialogType(type);

    // Returns null when the user cancels or closes the dialog.
    return JOptionPane.showInputDialog(null, message, 
      title, messageType);

  } // askInput

  /**
   * Shows an exception message with appropriate title
   * @param exception Exception to show
   * @param message Message to show
   * @param type type of the dialog
   */
  public void showExceptionMessage(Exception exception, String message, int type) {

    setDialogType(type);

    // The exception appears through its toString, followed by the message on a new line.
    JOptionPane.showMessageDialog(null, exception+"\n"+message, title,
                                 messageType);

  } // showExceptionMessage

  /**
   * Shows a message with appropriate title
   * @param message Message to show
   * @param type type of the dialog
   */
  public void showMessage(String message, int type) {

    setDialogType(type);

    JOptionPane.showMessageDialog(null, message, title,
                                 messageType);
  } // showMessage

  /**
   * Shows a choice dialog, the first option being preselected
   * @param options options to choose from
   * @param message message to show
   * @param type type of the dialog
   * @return the chosen option, or null if the dialog was cancelled
   */
  public Object askChoice(Object[] options, String message, int type) {

    setDialogType(type);

    // The message parameter is the prompt text; the window title comes from the field. options[0] is
    // preselected, so options must hold at least one element.
    return JOptionPane.showInputDialog(null, message, 
      this.title, messageType, null, options, options[0]);
  } // askChoice

} // MessageDialog
