/*
 * Checks the program's input documents and a choice dialog. It covers a rotation field limited to
 * 0..360 that shows the rotation error when an edit would leave that range, a range field whose
 * limits change after it is built, an integer field bounded by int range, and askChoice returning
 * the picked item. Program.type takes starting text, caret position and typed text, and the tests
 * compare the text left in the field.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Window;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

class DocumentsTest
{
  @Test
  void rotationFieldTakesDegreesUpTo360AndReportsARefusal() throws Exception
  {
    ProxiedApplication app = Program.start();
    String error = app.getStringTable().getString("STRING_ERROR_ROTATION");
    // built as RotationSection builds its fields
    DocumentTextField field = new DocumentTextField(4, new RangeDocument(0.0, 360, app.getMessages(), error));
    assertEquals("360", Program.type(field, "", 0, "360"));
    // Leaves 36 with the caret after it, so typing 1 would make 361, past the limit.
    Program.type(field, "36", 2, "");
    // invokeLater rather than invokeAndWait, because the refusal opens a modal message that blocks
    // until it is dismissed.
    EventQueue.invokeLater(() -> field.replaceSelection("1"));
    JOptionPane message = Program.first(JOptionPane.class, Program.shown(JOptionPane.class));
    EventQueue.invokeAndWait(() -> Program.first(JButton.class, message).doClick());
    // The message shown must be the localized rotation error, and the refused character is not
    // kept.
    assertEquals(error, message.getMessage());
    assertEquals("36", field.getText());
  }

  @Test
  void rangeFieldChecksTheNumberAsEditedAgainstItsCurrentRange() throws Exception
  {
    RangeDocument range = new RangeDocument(0, 300);
    DocumentTextField field = new DocumentTextField(4, range);
    // Neither '-' nor 'x' is kept when nothing numeric follows.
    assertEquals("", Program.type(field, "", 0, "-x"));
    assertEquals("12.5", Program.type(field, "", 0, "12.5"));
    // Typing 1 in front of 36 gives 136, inside 0..300, so the whole edited text is checked, not
    // the typed character alone.
    assertEquals("136", Program.type(field, "36", 0, "1"));
    range.setRange(0, 20);
    // After narrowing to 0..20, the 1 and 5 are kept but the 9 that would make 159 is refused, so
    // each character is checked as it arrives.
    assertEquals("15", Program.type(field, "", 0, "159"));
  }

  @Test
  void integerFieldTakesOnlyWholeNumbersWithinIntRange() throws Exception
  {
    DocumentTextField field = new DocumentTextField(12, IntegerDocument.class);
    assertEquals("", Program.type(field, "", 0, "-"));
    assertEquals("-12", Program.type(field, "-12", 3, ".x"));
    // 2147483647 is Integer.MAX_VALUE: the 7 still fits, and the 0 that would follow it is
    // refused.
    assertEquals("2147483647", Program.type(field, "214748364", 9, "70"));
    // A 7 in front would make 7214748364, past int range, so the text stays as it was.
    assertEquals("214748364", Program.type(field, "214748364", 0, "7"));
  }

  @Test
  void choiceDialogGivesBackTheChosenOption() throws Exception
  {
    // askChoice runs inside a FutureTask on the event thread, so the test can work the dialog and
    // then read the chosen option from get.
    FutureTask<Object> asked = new FutureTask<>(() -> Program.start().getMessages().askChoice(new Object[] {"one", "two"}, "Pick", 1));
    EventQueue.invokeLater(asked);
    Window dialog = Program.shown(JComboBox.class);
    EventQueue.invokeAndWait(() -> Program.first(JComboBox.class, dialog).setSelectedItem("two"));
    Program.click(dialog, "OK");
    assertEquals("two", asked.get());
  }
}
