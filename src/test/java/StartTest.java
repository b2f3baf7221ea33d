import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StartTest
{
  @Test
  void startShowsTheMainWindowWithItsThreeViews()
  {
    ProxiedApplication app = Program.start();
    ModelEditor editor = Program.editor();
    assertEquals(3, editor.getViewCount());
    assertTrue(Program.frame.isVisible());
  }
}
