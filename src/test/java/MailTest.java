/*
 * Checks mailing results to a supervisor. The first test runs a local SMTP server on port 25, sets
 * the three sliders, adds a cuboid and presses the load button. It then answers the prompts for a
 * code and a sender address and checks the mail that arrives: subject, recipient, sender, and a
 * body of the six enhancement limits followed by the serialized objects. The second test gives a
 * malformed sender and expects the failure text. The third swaps in an applet whose parameters
 * decide canSendMail. Sliders, objects and the settings' applet are put back after they are
 * changed.
 */
import static org.junit.jupiter.api.Assertions.*;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import java.applet.Applet;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class MailTest
{
  ModelEditor editor = Program.editor();

  /** Waits for the program's next option dialog, closes it with OK and the given input, returns its message. */
  static String answer(String input) throws Exception
  {
    JOptionPane pane = Program.first(JOptionPane.class, Program.shown(JOptionPane.class));
    // Input and value are set together on the event thread, so the dialog closes with the input
    // already in place; null suits a plain message.
    SwingUtilities.invokeAndWait(() -> { pane.setInputValue(input); pane.setValue(JOptionPane.OK_OPTION); });
    return String.valueOf(pane.getMessage());
  }

  String text(String key) { return editor.getApp().getStringTable().getString(key); }

  @Test
  void loadButtonMailsTheRangesAndObjectsToTheSupervisor() throws Exception
  {
    GreenMail server = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
    server.start();
    ImageEnhancementPanel controls = ((ImagePanel) editor.getEditor().getPanel()).getControls();
    try
    {
      controls.getRedSlider().setValues(1, 201);
      controls.getGreenSlider().setValues(2, 202);
      controls.getBlueSlider().setValues(3, 203);
      Program.press(MenuKeys.MENU_BUTTON_CUBOID);
      // Toolbar position 5 is taken as the load button, and the next line checks its command so a
      // different layout fails there.
      JButton load = (JButton) ((ThreeDPanel) editor.getView().getPanel()).getToolBar().getComponentAtIndex(5);
      assertEquals(MenuKeys.MENU_BUTTON_LOAD, load.getActionCommand());
      // invokeLater, since the click opens modal prompts that answer then closes one by one.
      SwingUtilities.invokeLater(load::doClick);
      // Each answer returns the prompt's text, so the order code, sender, result is checked as
      // well.
      assertEquals(text("STRING_MAIL_CODE"), answer("S42"));
      assertEquals(text("STRING_MAIL_EMAIL"), answer("student@localhost"));
      assertEquals(text("STRING_MAIL_SUCCESS"), answer(null));

      MimeMessage mail = server.getReceivedMessages()[0];
      // The subject joins the exercise name and the code typed in, with a colon between them.
      assertEquals("Exercise1:S42", mail.getSubject());
      assertEquals("supervisor@localhost", mail.getAllRecipients()[0].toString());
      assertEquals("student@localhost", mail.getFrom()[0].toString());
      String body = ((MimeMultipart) mail.getContent()).getBodyPart(0).getContent().toString();
      String objects = editor.getScene().serialize();
      assertTrue(objects.contains("Cuboid, "), objects);
      // The expected body uses \n while the received text may carry \r\n line ends, hence the
      // replace.
      assertEquals("ENHANCE_RED_LOWER = 1\nENHANCE_RED_UPPER = 201\nENHANCE_GREEN_LOWER = 2\n"
          + "ENHANCE_GREEN_UPPER = 202\nENHANCE_BLUE_LOWER = 3\nENHANCE_BLUE_UPPER = 203\n" + objects,
          body.replace("\r\n", "\n"));
    }
    finally
    {
      server.stop();
      controls.getRedSlider().setValues(0, 255);
      controls.getGreenSlider().setValues(0, 255);
      controls.getBlueSlider().setValues(0, 255);
      // Deletes the cuboid added above.
      Program.press(MenuKeys.MENU_BUTTON_DELETE);
    }
  }

  @Test
  void aMalformedSenderShowsTheFailureMessage() throws Exception
  {
    // Sends the load command straight to actionPerformed, the same command the toolbar button
    // carries.
    SwingUtilities.invokeLater(() -> editor.actionPerformed(new ActionEvent(this, 0, MenuKeys.MENU_BUTTON_LOAD)));
    answer("S42");
    answer("not an address@@");
    String shown = answer(null);
    // The shown text must name AddressException and end with the localized failure message.
    assertTrue(shown.contains("AddressException") && shown.endsWith(text("STRING_MAIL_FAIL")), shown);
  }

  @Test
  void mailNeedsHostAndAddressAndBothNamesSet()
  {
    Map<String, String> values = new HashMap<>(Map.of("MAIL_HOST", "localhost", "MAIL_SUBMIT_TO_NAME", "",
        "MAIL_SUBMIT_TO_ADDRESS", "a@b", "EXERCISE_NAME", ""));
    ImageParameters settings = editor.getSettings();
    settings.applet = new Applet() { public String getParameter(String name) { return values.get(name); } };
    try
    {
      // Empty names are accepted; an empty host, an empty address or an absent exercise name each
      // stops mailing.
      assertTrue(editor.canSendMail());
      values.put("MAIL_HOST", "");
      assertFalse(editor.canSendMail());
      values.put("MAIL_HOST", "localhost");
      values.put("MAIL_SUBMIT_TO_ADDRESS", "");
      assertFalse(editor.canSendMail());
      values.put("MAIL_SUBMIT_TO_ADDRESS", "a@b");
      values.remove("EXERCISE_NAME");
      assertFalse(editor.canSendMail());
    }
    finally
    {
      settings.applet = null;
    }
  }
}
