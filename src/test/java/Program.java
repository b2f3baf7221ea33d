import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

/**
 * Starts the stand-alone program once per test run, as CJavaMetFrame.main does, hands out its
 * parts, and drives its controls as a user does.
 */
class Program
{
  static CJavaMetFrame frame;

  static synchronized ProxiedApplication start()
  {
    if (frame == null)
    {
      frame = (CJavaMetFrame) CJavaMetFrame.create();
      frame.start();
    }
    return (ProxiedApplication) frame.getApplication();
  }

  static ModelEditor editor()
  {
    return (ModelEditor) start().getCurrentController();
  }

  /** Presses toolbar buttons: each command goes to the document, as ToolBar wires it. */
  static void press(String... commands) throws Exception
  {
    for (String command : commands)
      EventQueue.invokeAndWait(() -> editor().actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, command)));
  }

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

  static <T> T first(Class<T> type, Container in)
  {
    List<T> found = all(type, in, new ArrayList<>());
    return found.isEmpty() ? null : found.get(0);
  }

  static <T> List<T> all(Class<T> type, Container in, List<T> found)
  {
    for (Component child : in.getComponents())
      if (type.isInstance(child))
        found.add(type.cast(child));
      else if (child instanceof Container)
        all(type, (Container)child, found);
    return found;
  }

  /** Waits for the shown window (a modal dialog) that is or holds a component of the given type. */
  static Window shown(Class<?> type) throws InterruptedException
  {
    for (int tries = 0; tries < 300; tries++, Thread.sleep(100))
      for (Window window : Window.getWindows())
        if (window.isShowing() && (type.isInstance(window) || first(type, window) != null))
          return window;
    return fail("no dialog with " + type.getSimpleName());
  }

  static void click(Container in, String text) throws Exception
  {
    EventQueue.invokeAndWait(() -> {
      for (AbstractButton button : all(AbstractButton.class, in, new ArrayList<>()))
        if (text.equals(button.getText()))
        {
          button.doClick();
          return;
        }
      fail("no button " + text);
    });
    // the code that opened the modal dialog goes on once the dialog is closed
    EventQueue.invokeAndWait(() -> {});
  }
}
