/*
 * Checks ImageParameters: the values the program reads from its own parameter file, how colour
 * lists are split, and what happens to bad entries. fromApplet builds the settings from a map
 * through an anonymous Applet, so any name the map lacks reads as null. The messages gather one or
 * more lines per bad or absent parameter, in a fixed reading order, and each bad value falls back
 * to a default.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.applet.Applet;
import java.awt.Color;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ParametersTest
{
  /** Reads the parameters an applet page hands over, as ProxiedApplication does for CJavaMetApplet. */
  static ImageParameters fromApplet(Map<String, String> page)
  {
    ImageParameters parameters = new ImageParameters(new Applet()
    {
      public String getParameter(String name) { return page.get(name); }
    }, "JavaMet_App");
    parameters.loadParameters();
    return parameters;
  }

  @Test
  void theProgramReadsSizesThresholdAndColoursFromItsParameterFile()
  {
    ImageParameters parameters = Program.start().getParameters();
    assertEquals(256, parameters.getImageWidth());
    assertEquals(256, parameters.getImageHeight());
    assertEquals(1, parameters.getLowerThreshold());
    assertEquals(new Color(255, 0, 255), parameters.getSelectionColor2D());
    assertEquals(new Color(255, 128, 0), parameters.getFeedbackColor2D());
    assertEquals(new Color(255, 128, 0), parameters.getFeedbackColor3D());
    assertEquals(Color.white, parameters.getCurrentColor3D());
    assertEquals(6, parameters.getClassificationColors().length);
    assertEquals(new Color(255, 255, 0), parameters.getClassificationColors()[3]);
    // No messages means every entry in the program's file was read without error.
    assertEquals(0, parameters.getMessages().length);
  }

  @Test
  void classificationColoursSplitOnAnySeparatorAndClampComponents()
  {
    Color[] colours = fromApplet(Map.of("CLASSIFICATION_COLOR_3D", "1,2,3|4,5,6:300,-5,12")).getClassificationColors();
    // Groups of three numbers form one colour each, whatever separates the groups, and 300 comes
    // out as 255.
    assertArrayEquals(new Color[] { new Color(1, 2, 3), new Color(4, 5, 6), new Color(255, 255, 12) }, colours);
  }

  @Test
  void badParametersFallBackToDefaultsAndAreListedInOrder()
  {
    ImageParameters parameters = fromApplet(Map.of(
      "IMAGE_WIDTH", "12a",
      "LOWER_THRESHOLD", "5",
      "SELECTION_COLOR_2D", "1,2",
      "FEEDBACK_COLOR_3D", "10, 20, 30",
      "CURRENT_COLOR_3D", "0,0,256",
      "CLASSIFICATION_COLOR_3D", "1,2,3,4,5,6,7"));
    // An unreadable width falls back to 244, and the absent height gets the same default.
    assertEquals(244, parameters.getImageWidth());
    assertEquals(244, parameters.getImageHeight());
    assertEquals(5, parameters.getLowerThreshold());
    // Two components are not a colour, so the selection colour falls back to grey 244 and two
    // message lines are added.
    assertEquals(new Color(244, 244, 244), parameters.getSelectionColor2D());
    // Spaces after the commas make "10, 20, 30" unreadable, and 256 is refused for the current
    // colour; both fall back to white.
    assertEquals(Color.white, parameters.getFeedbackColor3D());
    assertEquals(Color.white, parameters.getCurrentColor3D());
    // The seven-number list keeps only (1, 2, 3) and is reported as a length error.
    assertArrayEquals(new Color[] { new Color(1, 2, 3) }, parameters.getClassificationColors());
    // The order is fixed by the reading code, not by the map, which has no order; the absent
    // FEEDBACK_COLOR_2D is reported too.
    assertArrayEquals(new Object[] {
      "Error loading integer parameter: IMAGE_WIDTH",
      "Error loading integer parameter: IMAGE_HEIGHT",
      "Error in color parameter list SELECTION_COLOR_2D:",
      "   Using a default colour",
      "Error loading colour parameter: FEEDBACK_COLOR_2D",
      "Error loading colour parameter: FEEDBACK_COLOR_3D",
      "Error loading colour parameter: CURRENT_COLOR_3D",
      "Error in CLASSIFICATION_COLOR_3D list length" }, parameters.getMessages());
  }

  @Test
  void anUnreadableClassificationListIsDroppedWhole()
  {
    // One unreadable number drops the whole list to null.
    assertNull(fromApplet(Map.of("CLASSIFICATION_COLOR_3D", "1,x,3")).getClassificationColors());
    ImageParameters tooShort = fromApplet(Map.of("CLASSIFICATION_COLOR_3D", "1,2"));
    assertNull(tooShort.getClassificationColors());
    Object[] messages = tooShort.getMessages();
    // Two numbers give a length error and then a colour error, as the last two messages.
    assertEquals("Error in CLASSIFICATION_COLOR_3D list length", messages[messages.length - 2]);
    assertEquals("Error loading colour parameter: CLASSIFICATION_COLOR_3D", messages[messages.length - 1]);
  }
}
