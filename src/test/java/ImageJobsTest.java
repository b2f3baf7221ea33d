/*
 * Drives the program the way an applet page would. startApplet subclasses CJavaMetApplet so that
 * getParameter and getCodeBase answer from a map and a directory. start writes three 8 x 6 band
 * files, launches the applet on its own thread and answers the error list it shows. The static
 * fields hold what every test shares: the model editor, its image panel and the RGB tab that
 * receives synthetic mouse events. Tests read pixels, readout fields and the 3D viewer's point
 * colours, and a test that moves a slider puts it back so the others see the start-up enhancement.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.vecmath.Color4f;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The image jobs in a program started as an applet page starts it, on 8 x 6 RAW bands made here:
 * red = 30 x, green = 40 y, blue = 90.
 */
class ImageJobsTest
{
  /**
   * Must match the IMAGE_WIDTH and IMAGE_HEIGHT that startApplet passes and the length of each
   * band file written in writeBand.
   */
  static final int W = 8, H = 6;
  @TempDir static Path dir;
  static ModelEditor doc;
  static ImagePanel editor;
  static ImagePanel rgbTab;
  static JOptionPane startMessage;

  /** Starts CJavaMetApplet in a frame with the given page parameters and code base. */
  static ModelEditor startApplet(Path codeBase, String... page) throws Exception
  {
    // Values every start needs; the page's name, value pairs then overwrite them, so page must
    // have an even length.
    Map<String, String> parameters = new HashMap<>(Map.of("IMAGE_WIDTH", "" + W, "IMAGE_HEIGHT", "" + H,
      "LOWER_THRESHOLD", "0", "SELECTION_COLOR_2D", "255,0,255", "FEEDBACK_COLOR_2D", "255,128,0",
      "FEEDBACK_COLOR_3D", "255,128,0", "CURRENT_COLOR_3D", "255,255,255", "CLASSIFICATION_COLOR_3D", "255,0,0"));
    for (int i = 0; i < page.length; i += 2)
      parameters.put(page[i], page[i + 1]);
    URL base = codeBase.toUri().toURL();
    // Overriding getParameter and getCodeBase lets the applet read its page and files without a
    // stub being set.
    CJavaMetApplet applet = new CJavaMetApplet()
    {
      public String getParameter(String name) { return parameters.get(name); }
      public URL getCodeBase() { return base; }
    };
    JFrame frame = new JFrame();
    frame.getContentPane().add(applet);
    frame.setSize(1000, 700);
    frame.setVisible(true);
    applet.init();
    applet.start();
    return (ModelEditor) applet.controller.getCurrentController();
  }

  static void writeBand(Path file, int x, int y, int constant) throws Exception
  {
    byte[] bytes = new byte[W * H];
    for (int i = 0; i < bytes.length; i++)
      bytes[i] = (byte) (x * (i % W) + y * (i / W) + constant);
    Files.write(file, bytes);
  }

  @BeforeAll
  static void start() throws Exception
  {
    writeBand(dir.resolve("r.raw"), 30, 0, 0);
    writeBand(dir.resolve("g.raw"), 0, 40, 0);
    writeBand(dir.resolve("b.raw"), 0, 0, 90);
    // Start-up blocks on a modal message, so it runs off this thread while the loop below looks
    // for the dialog.
    Thread starting = new Thread(() -> {
      try
      {
        doc = startApplet(dir, "FILENAME0", dir.resolve("r.raw").toUri().toString(),
          "FILENAME1", dir.resolve("g.raw").toUri().toString(), "FILENAME2", dir.resolve("b.raw").toUri().toString(),
          "SELECTION_COLOR_2D", "10,20",
          "ENHANCE_RED_LOWER", "30", "ENHANCE_RED_UPPER", "180", "ENHANCE_GREEN_LOWER", "-1",
          "ENHANCE_GREEN_UPPER", "255", "ENHANCE_BLUE_LOWER", "-1", "ENHANCE_BLUE_UPPER", "255");
      }
      catch (Exception e) { throw new RuntimeException(e); }
    });
    starting.start();
    // The bad colour stops the start at a modal list of errors; the user presses OK.
    for (int wait = 0; startMessage == null && wait < 300; wait++)
    {
      Thread.sleep(100);
      for (Window window : Window.getWindows())
        if (window instanceof JDialog && window.isShowing())
          startMessage = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
    }
    SwingUtilities.invokeAndWait(() -> startMessage.setValue(JOptionPane.OK_OPTION));
    starting.join(120000);
    editor = (ImagePanel) doc.getEditor().getPanel();
    // Child 0 of the canvas is the composite tab, and children 1 to 3 show the bands, as the
    // loading check confirms.
    rgbTab = (ImagePanel) editor.getCanvas().getChild(0);
  }

  static void mouse(int id, int x, int y, int clicks, int modifiers) throws Exception
  {
    // Dispatched on the event thread, with button 1 and the given click count and modifiers.
    SwingUtilities.invokeAndWait(() -> rgbTab.dispatchEvent(
      new MouseEvent(rgbTab, id, System.currentTimeMillis(), modifiers, x, y, clicks, false, MouseEvent.BUTTON1)));
  }

  static int composite(int x, int y) { return doc.getCompositeImage().getWorkPixels()[x + y * W]; }

  /** The colour the 3D view draws for the voxel of the given image colour. */
  static Color pointColour(int rgb)
  {
    // Finds the voxel whose sample has this colour and reads the colour at the same index of the
    // viewer's points, scaling the 0..1 components back to 0..255.
    Object[] voxels = doc.getViewer().getVoxels();
    for (int i = 0; i < voxels.length; i++)
      if (((Voxel) voxels[i]).getSample().getRGB() == rgb)
      {
        Color4f c = new Color4f();
        doc.getViewer().points.getColor(i, c);
        return new Color(Math.round(c.x * 255), Math.round(c.y * 255), Math.round(c.z * 255));
      }
    // null when no voxel carries this colour.
    return null;
  }

  @Test
  void aBadParameterIsListedToTheUserAtStart()
  {
    assertEquals("The following errors ocurred loading application parameters:", startMessage.getMessage());
    assertArrayEquals(new Object[] { "Error in color parameter list SELECTION_COLOR_2D:", "   Using a default colour" },
      startMessage.getSelectionValues());
  }

  @Test
  void theNumberedBandsAreLoadedAndShownWithTheirComposite()
  {
    for (int band = 0; band < 3; band++)
      assertSame(doc.getImage(band), ((ImagePanel) editor.getCanvas().getChild(band + 1)).getImageSource());
    assertSame(doc.getCompositeImage(), rgbTab.getImageSource());
    // Band 0 is shown in grey: its red byte 90 at (3, 2) fills all three channels, while the
    // composite there is red 90, green 40 * 2 = 80 and blue 90.
    assertEquals(new Color(0x5a5a5a).getRGB(), doc.getImage(0).getOriginalPixels()[3 + 2 * W]);
    assertEquals(new Color(90, 80, 90).getRGB(), doc.getCompositeImage().getOriginalPixels()[3 + 2 * W]);
  }

  @Test
  void movingThePointerShowsThePixelUnderIt() throws Exception
  {
    mouse(MouseEvent.MOUSE_MOVED, 3, 2, 0, 0);
    Component[] readout = editor.getOptions().getComponents();
    String[] shown = new String[5];
    // Readout components at these positions are the x, y, red, green and blue text fields.
    int[] fields = { 1, 3, 5, 6, 7 };
    for (int i = 0; i < 5; i++)
      shown[i] = ((JTextField) readout[fields[i]]).getText();
    // red 90 enhanced over 30..180 gives 255 * 60 / 150 = 102
    assertArrayEquals(new String[] { "3", "2", "102", "80", "90" }, shown);
    assertEquals(new Color(102, 80, 90), readout[8].getBackground());
    // The colour swatch's visible area must be its whole size, so no part of it is hidden.
    assertEquals(readout[8].getSize(), ((JTextField) readout[8]).getVisibleRect().getSize());
  }

  @Test
  void theEnhancementIsAppliedAtStartAndAgainWhenASliderMoves() throws Exception
  {
    ChannelBar red = editor.getControls().getRedSlider();
    assertEquals(30, red.getLowValue());
    assertEquals(180, red.getHighValue());
    // At start-up the composite already holds the enhanced red, 102, rather than the raw 90.
    assertEquals(new Color(102, 80, 90).getRGB(), doc.getCompositeImage().getImagePixels()[3 + 2 * W]);
    try
    {
      red.setValues(0, 90);
      // The mouse release is what applies the slider's new limits to the composite.
      SwingUtilities.invokeAndWait(() -> red.dispatchEvent(new MouseEvent(red, MouseEvent.MOUSE_RELEASED,
        System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
      // Red 30 at x = 1 is stretched over 0..90 to 255 * 30 / 90 = 85.
      assertEquals(new Color(85, 80, 90).getRGB(), composite(1, 2));
      // Red 90 at (3, 2) reaches the new upper limit and becomes 255.
      assertEquals(new Color(255, 80, 90).getRGB(), doc.getCompositeImage().getImagePixels()[3 + 2 * W]);
      assertNotNull(pointColour(composite(1, 2)));
      // Under the start-up limits, red 60 at x = 2 gave 255 * 30 / 150 = 51; no voxel keeps that
      // colour once the limits change.
      assertNull(pointColour(new Color(51, 80, 90).getRGB()));
    }
    finally
    {
      red.setValues(30, 180);
      // updateChannel applies the restored limits, as the mouse release did above, so later tests
      // see the start-up composite.
      editor.getControls().updateChannel(red, 30, 180);
    }
  }

  @Test
  void aClosedRegionSelectsItsColoursUntilAMetaClick() throws Exception
  {
    // Single releases place three corners, and the double click on the fourth closes the polygon.
    mouse(MouseEvent.MOUSE_RELEASED, 1, 1, 1, 0);
    mouse(MouseEvent.MOUSE_RELEASED, 5, 1, 1, 0);
    mouse(MouseEvent.MOUSE_RELEASED, 5, 4, 1, 0);
    mouse(MouseEvent.MOUSE_RELEASED, 1, 4, 2, 0);
    // pixels 1..4 x 1..3 lie inside; every pixel here has a colour of its own
    assertEquals(12, doc.getBuffer().size());
    // (4, 3) lies inside the outline from (1, 1) to (5, 4), but (5, 3) is on its right edge and is
    // left out.
    assertTrue(doc.getBuffer().containsKey(new RgbColor(composite(4, 3))));
    assertFalse(doc.getBuffer().containsKey(new RgbColor(composite(5, 3))));
    assertTrue(((PolygonTool) editor.getCanvas().getRegionListener().regions.get(0)).isClosed());
    // Selected colours are drawn in the 3D feedback colour, 255,128,0 from the page; colours
    // outside the region keep their own.
    assertEquals(new Color(255, 128, 0), pointColour(composite(2, 2)));
    assertEquals(new Color(composite(0, 0)), pointColour(composite(0, 0)));

    // A click with Meta held clears the selection, yet the region list still holds one entry.
    mouse(MouseEvent.MOUSE_RELEASED, 3, 3, 1, InputEvent.META_DOWN_MASK);
    assertTrue(doc.getBuffer().isEmpty());
    assertEquals(1, editor.getCanvas().getRegionListener().regions.size());
    assertEquals(new Color(composite(2, 2)), pointColour(composite(2, 2)));
  }
}
