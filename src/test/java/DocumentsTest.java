import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class DocumentsTest
{
  /** Sets the text, puts the caret at the given place and types the keys one at a time on the event thread. */
  static String type(JTextField field, String text, int caret, String keys) throws Exception
  {
    EventQueue.invokeAndWait(() -> {
      field.setText(text);
      field.setCaretPosition(caret);
      for (char key : keys.toCharArray())
        field.replaceSelection(String.valueOf(key));
    });
    return field.getText();
  }

  static JOptionPane shownMessage() throws InterruptedException
  {
    for (int tries = 0; tries < 100; tries++, Thread.sleep(100))
      for (Window window : Window.getWindows())
        if (window instanceof JDialog && window.isShowing()
            && ((JDialog)window).getContentPane().getComponent(0) instanceof JOptionPane)
          return (JOptionPane)((JDialog)window).getContentPane().getComponent(0);
    return fail("no message dialog shown");
  }

  static JButton button(Container container)
  {
    for (Component child : container.getComponents())
    {
      JButton found = child instanceof JButton ? (JButton)child
                    : child instanceof Container ? button((Container)child) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  @Test
  void rotationFieldTakesDegreesUpTo360AndReportsARefusal() throws Exception
  {
    ProxiedApplication app = Program.start();
    String error = app.getStringTable().getString("STRING_ERROR_ROTATION");
    // built as RotationSection builds its fields
    DocumentTextField field = new DocumentTextField(4, new RangeDocument(0.0, 360, app.getMessages(), error));
    assertEquals("360", type(field, "", 0, "360"));
    type(field, "36", 2, "");
    EventQueue.invokeLater(() -> field.replaceSelection("1"));
    JOptionPane message = shownMessage();
    EventQueue.invokeAndWait(() -> button(message).doClick());
    assertEquals(error, message.getMessage());
    assertEquals("36", field.getText());
  }

  @Test
  void rangeFieldChecksTheNumberAsEditedAgainstItsCurrentRange() throws Exception
  {
    RangeDocument range = new RangeDocument(0, 300);
    DocumentTextField field = new DocumentTextField(4, range);
    assertEquals("", type(field, "", 0, "-x"));
    assertEquals("12.5", type(field, "", 0, "12.5"));
    assertEquals("136", type(field, "36", 0, "1"));
    range.setRange(0, 20);
    assertEquals("15", type(field, "", 0, "159"));
  }

  @Test
  void integerFieldTakesOnlyWholeNumbersWithinIntRange() throws Exception
  {
    DocumentTextField field = new DocumentTextField(12, IntegerDocument.class);
    assertEquals("", type(field, "", 0, "-"));
    assertEquals("-12", type(field, "-12", 3, ".x"));
    assertEquals("2147483647", type(field, "214748364", 9, "70"));
    assertEquals("214748364", type(field, "214748364", 0, "7"));
  }
}
