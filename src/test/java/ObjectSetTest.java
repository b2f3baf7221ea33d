/*
 * Checks the object set behind the 3D view through its toolbar commands. These add shapes until
 * the classification palette runs out, move the current shape with next and previous, delete, save
 * the set as text and load it back from a CLASSIFICATION_OBJECTS parameter. deleteAll runs before
 * and after each test, so every test starts and ends with an empty set. shapesIn3D counts the
 * view's content group to confirm that each change reaches the 3D scene. Loading puts a
 * one-parameter applet into the settings only for the length of the load.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.applet.Applet;
import java.awt.EventQueue;
import java.io.StringReader;
import java.util.Properties;

import javax.media.j3d.Group;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ObjectSetTest
{
  ModelEditor editor = Program.editor();
  ObjectSet scene = editor.getScene();

  /**
   * Tests take this count with no shapes first, since the group can hold children other than the
   * shapes.
   */
  int shapesIn3D()
  {
    return ((Group)((ThreeDPanel)editor.getView().getPanel()).getSceneCanvas().getContentGroup()).numChildren();
  }

  @BeforeEach
  @AfterEach
  void deleteAll() throws Exception
  {
    // Presses delete once per shape; the count is taken once, before any deleting.
    for (int left = scene.size(); left > 0; left--)
      Program.press("MENU_BUTTON_DELETE");
  }

  @Test
  void theToolbarAddsOneShapePerPaletteColourThenRefuses() throws Exception
  {
    int empty = shapesIn3D();
    int palette = editor.getSettings().getClassificationColors().length;
    for (int i = 0; i < palette; i++)
      Program.press("MENU_BUTTON_CUBOID");
    AbstractObject3D last = scene.getCurrent();
    // With the palette used up, the ellipsoid is refused: size, current shape and 3D count stay as
    // they were.
    Program.press("MENU_BUTTON_ELLIPSOID");
    assertEquals(palette, scene.size());
    assertFalse(scene.canAdd());
    assertSame(last, scene.getCurrent());
    // A name is the type's letter and the shape's index, for example C5 for a cuboid at index 5.
    assertEquals("C" + (palette - 1), last.getName());
    assertEquals(empty + palette, shapesIn3D());
  }

  @Test
  void nextAndPreviousWrapAndDeleteSelectsTheOneBefore() throws Exception
  {
    int empty = shapesIn3D();
    Program.press("MENU_BUTTON_CUBOID", "MENU_BUTTON_ELLIPSOID", "MENU_BUTTON_CUBOID");
    AbstractObject3D first = scene.get(0), second = scene.get(1), third = scene.get(2);
    // Adding leaves the third shape current, so next wraps to the first and previous from there
    // wraps back to the third.
    Program.press("MENU_BUTTON_NEXT");
    assertSame(first, scene.getCurrent());
    Program.press("MENU_BUTTON_PREVIOUS");
    assertSame(third, scene.getCurrent());
    // Deleting the current shape makes the one before it current.
    Program.press("MENU_BUTTON_DELETE");
    assertSame(second, scene.getCurrent());
    Program.press("MENU_BUTTON_DELETE");
    assertSame(first, scene.getCurrent());
    assertEquals(1, scene.size());
    assertEquals(empty + 1, shapesIn3D());
  }

  /** Loads the scene from a CLASSIFICATION_OBJECTS value served as an applet's parameter. */
  void load(String value) throws Exception
  {
    ImageParameters settings = editor.getSettings();
    settings.applet = new Applet()
    {
      public String getParameter(String name) { return name.equals("CLASSIFICATION_OBJECTS") ? value : null; }
    };
    try
    {
      // The load runs on the event thread, since it changes the scene the view shows.
      EventQueue.invokeAndWait(() -> scene.load());
    }
    finally
    {
      settings.applet = null;
    }
  }

  @Test
  void serializedShapesLoadBackAsAParameter() throws Exception
  {
    Program.press("MENU_BUTTON_CUBOID", "MENU_BUTTON_ELLIPSOID");
    EventQueue.invokeAndWait(() -> {
      AbstractObject3D ellipsoid = scene.get(1);
      ellipsoid.setTranslationX(-28);
      ellipsoid.setRotationZ(90);
      ellipsoid.setScaleY(40);
      ellipsoid.setDefaultColour(new RgbColor(1, 2, 3));
    });
    String saved = scene.serialize();
    // Translation X of -28 is written as 100 beside the unmoved 128s. Rotations 0, 0, 90, scales
    // 100, 40, 100 and the colour 1, 2, 3 follow.
    assertTrue(saved.endsWith("Ellipsoid, E1, 100, 128, 128, 0, 0, 90, 100, 40, 100, 1, 2, 3"), saved);
    deleteAll();
    // the line as a supervisor pastes it into the parameter file
    Properties file = new Properties();
    file.load(new StringReader(saved));
    // The serialized text parses as a properties line keyed CLASSIFICATION_OBJECTS, and loading it
    // must give back exactly the same text.
    load(file.getProperty("CLASSIFICATION_OBJECTS"));
    assertEquals(saved, scene.serialize());
  }

  @Test
  void loadingStopsAtABadRecordKeepingTheShapesBefore() throws Exception
  {
    // Sphere is not accepted as a type, so loading stops at the second record: A is kept and C
    // after it is never read.
    load("Cuboid, A, 128, 128, 128, 0, 0, 0, 10, 10, 10, 1, 2, 3; Sphere, B, 128, 128, 128, 0, 0, 0, 10, 10, 10, 1, 2, 3;"
         + "Cuboid, C, 128, 128, 128, 0, 0, 0, 10, 10, 10, 1, 2, 3");
    assertEquals(1, scene.size());
    assertEquals("A", scene.getCurrent().getName());
  }
}
