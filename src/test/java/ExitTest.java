/*
 * Checks that closing through the first menu item, through the window's closing event and through
 * exit() each asks every controller, in order, whether it can close. One refusal must stop all
 * three closes, keep the frame displayable and leave every controller attached. The log therefore
 * holds three agree/refuse rounds and no release.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ExitTest
{
  @Test
  void exitFromTheMenuOrTheWindowReleasesNobodyWhileOneControllerCannotClose() throws Exception
  {
    ProxiedApplication app = Program.start();
    List<String> log = new ArrayList<>();
    Document agreeing = new Document(app)
    {
      public boolean canClose() { log.add("agree"); return true; }
      public void onDetach() { log.add("released"); }
    };
    Document refusing = new Document(app)
    {
      public boolean canClose() { log.add("refuse"); return false; }
      public void onDetach() { log.add("released"); }
    };
    app.addController(agreeing);
    app.addController(refusing);
    try
    {
      // The first menu's first item is taken to be the exit command.
      EventQueue.invokeAndWait(() -> Program.frame.getJMenuBar().getMenu(0).getItem(0).doClick());
      EventQueue.invokeAndWait(() -> Program.frame.dispatchEvent(new WindowEvent(Program.frame, WindowEvent.WINDOW_CLOSING)));
      app.exit();
    }
    finally
    {
      // Removing both in finally leaves only the program's own controllers for later checks, such
      // as the editor staying at index 0.
      app.removeController(agreeing);
      app.removeController(refusing);
    }
    assertEquals(List.of("agree", "refuse", "agree", "refuse", "agree", "refuse"), log);
    assertTrue(Program.frame.isDisplayable());
    assertSame(Program.editor(), app.getController(0));
  }
}
