/*
 * Uses the property panel of the shared running program the way a user does: clicks its buttons,
 * types into its fields and presses Enter, answers the modal dialogs it opens, and feeds drag
 * events to the scene's behaviours. The fields pick the panel's four sections by child index, and
 * each case starts and ends by deleting every object so the shared scene is empty around it.
 * Actions that open a modal dialog are queued with invokeLater, and Program.shown then polls until
 * the dialog is showing; all other UI work runs through invokeAndWait so listeners have finished
 * before the assertions.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The property panel of the running program, used as a user does: buttons, fields with Enter, drags in 3D. */
class PropertyPanelTest
{
  /**
   * A new instance is made for each case, but all of them reach the same shared editor.
   */
  ModelEditor editor = Program.editor();
  ObjectSet scene = editor.getScene();
  /**
   * View 2's panel is the property panel; its children 0 to 3 are the notes, position, rotation
   * and scale sections.
   */
  PropertyPanel panel = (PropertyPanel)((RgbTool)editor.getView(2)).getPanel();
  NotePanel notes = (NotePanel)panel.getChild(0);
  RgbPanel position = (RgbPanel)panel.getChild(1);
  RotationSection rotation = (RotationSection)panel.getChild(2);
  ScalePanel scale = (ScalePanel)panel.getChild(3);

  @BeforeEach
  @AfterEach
  void deleteAll() throws Exception
  {
    // The count is read once and one delete is pressed per object, each delete removing the
    // current object.
    for (int left = scene.size(); left > 0; left--)
      Program.press(MenuKeys.MENU_BUTTON_DELETE);
  }

  static void click(AbstractButton button) throws Exception
  {
    EventQueue.invokeAndWait(button::doClick);
  }

  /** Types the text over the field's contents and presses Enter. */
  static void enter(JTextField field, String text) throws Exception
  {
    EventQueue.invokeAndWait(() -> {
      // selectAll and replaceSelection put the text in through the field's document like typing,
      // and postActionEvent fires the field's action listeners as Enter does.
      field.selectAll();
      field.replaceSelection(text);
      field.postActionEvent();
    });
  }

  static String[] texts(JTextField... fields)
  {
    String[] texts = new String[fields.length];
    for (int i = 0; i < fields.length; i++)
      texts[i] = fields[i].getText();
    return texts;
  }

  @Test
  void attributesStepRenameRecolourAndDeleteTheCurrentObject() throws Exception
  {
    // The cuboid comes first as C0 and the ellipsoid second as E1; the last one added is current.
    Program.press(MenuKeys.MENU_BUTTON_CUBOID);
    Program.press(MenuKeys.MENU_BUTTON_ELLIPSOID);
    AbstractObject3D first = scene.get(0), second = scene.get(1);
    assertEquals("E1", notes.noteField.getText());
    // Previous is enabled only when an earlier object exists, and next only when a later one does.
    assertTrue(notes.previousButton.isEnabled());
    assertFalse(notes.nextButton.isEnabled());
    click(notes.previousButton);
    assertSame(first, scene.getCurrent());
    assertEquals("C0", notes.noteField.getText());
    assertFalse(notes.previousButton.isEnabled());
    assertTrue(notes.nextButton.isEnabled());

    // Typing renames the object at once, with no Enter needed.
    EventQueue.invokeAndWait(() -> {
      notes.noteField.selectAll();
      notes.noteField.replaceSelection("Sky");
    });
    assertEquals("Sky", first.getName());

    // invokeLater because the colour chooser is modal and would block this thread until it closes.
    EventQueue.invokeLater(notes.colorButton::doClick);
    Window dialog = Program.shown(JColorChooser.class);
    JColorChooser chooser = Program.first(JColorChooser.class, dialog);
    // The chooser opens on the object's default colour, and OK writes the chosen colour back.
    assertEquals(first.getDefaultColour(), chooser.getColor());
    EventQueue.invokeAndWait(() -> chooser.setColor(new Color(10, 20, 30)));
    Program.click(dialog, "OK");
    assertEquals(new Color(10, 20, 30), first.getDefaultColour());

    // Deleting the current object makes the remaining one current and shows its name.
    click(notes.deleteButton);
    assertEquals(1, scene.size());
    assertSame(second, scene.getCurrent());
    assertEquals("E1", notes.noteField.getText());
  }

  @Test
  void sectionsShowTheCurrentObjectTakeEnterAndRefuseValuesOutOfRange() throws Exception
  {
    Program.press(MenuKeys.MENU_BUTTON_ELLIPSOID);
    AbstractObject3D ellipsoid = scene.getCurrent();
    // A new ellipsoid shows position 128 on each channel, rotation 0 and scale 100.
    assertArrayEquals(new String[] {"128", "128", "128", "0", "0", "0", "100", "100", "100"},
      texts(position.redField, position.greenField, position.blueField, rotation.xField, rotation.yField,
            rotation.zField, scale.xField, scale.yField, scale.zField));
    enter(position.redField, "200");
    enter(rotation.yField, "30");
    enter(scale.zField, "250");
    enter(scale.xField, "0.5");
    // The position field shows translation plus 128: 200 entered gives x = 200 − 128 = 72.
    assertEquals(72, ellipsoid.getTranslation().x);
    // Rotation is entered in degrees and stored in radians: 30° is π/6.
    assertEquals(Math.PI / 6, ellipsoid.getRotation().y, 1e-9);
    assertEquals(250, ellipsoid.getScale().z);

    Program.press(MenuKeys.MENU_BUTTON_CUBOID);
    // A new cuboid shows its own values, such as scale 20, 40, 100, and leaves the ellipsoid's
    // values alone.
    assertArrayEquals(new String[] {"128", "0", "20", "40", "100"},
      texts(position.redField, rotation.yField, scale.xField, scale.yField, scale.zField));
    Program.press(MenuKeys.MENU_BUTTON_PREVIOUS);
    // Stepping back reloads the ellipsoid's values into every field, including the fractional 0.5.
    assertArrayEquals(new String[] {"200", "30", "0.5", "250"}, texts(position.redField, rotation.yField, scale.xField, scale.zField));
    enter(scale.yField, "60");
    // Entering one scale axis leaves the other axes as they were.
    assertEquals(0.5, ellipsoid.getScale().x);

    enter(position.greenField, "30");
    // The caret is at the end after entering 30, so the typed 1 makes 301, which the field refuses
    // with a modal message.
    EventQueue.invokeLater(() -> position.greenField.replaceSelection("1"));
    Window dialog = Program.shown(JOptionPane.class);
    Object message = Program.first(JOptionPane.class, dialog).getMessage();
    Program.click(dialog, "OK");
    assertEquals(editor.getApp().getStringTable().getString("STRING_ERROR_TRANSLATION"), message);
    // The message is the translation error from the string table, and the field keeps 30.
    assertEquals("30", position.greenField.getText());
  }

  /** Sends one drag of ten steps, as the 3D canvas delivers it, to every object behaviour of the scene, then the release. */
  void drag(int modifiers, int step)
  {
    // The events come from the 3D canvas component, as the canvas delivers them.
    Component canvas = ((ThreeDPanel)editor.getView().getPanel()).getSceneCanvas().getCanvas();
    int x = 130;
    // Eleven drag events run from x = 130 in steps of the given size, and every behaviour receives
    // each one, so each behaviour must decide from the modifiers whether the drag is its own. With
    // step 6, x runs from 130 to 190.
    for (int i = 0; i <= 10; i++, x += step)
      for (ObjectBehavior behavior : scene.getBehaviors())
        behavior.processMouseEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0, modifiers, x, 100, 0, false, 0));
    // The loop leaves x one step past the last drag, so the release is sent at x − step, which is
    // 190 for step 6.
    for (ObjectBehavior behavior : scene.getBehaviors())
      behavior.processMouseEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0, 0, x - step, 100, 1, false, 1));
  }

  @Test
  void draggingMovesTurnsOrScalesTheCurrentObjectAndTheFieldsFollow() throws Exception
  {
    Program.press(MenuKeys.MENU_BUTTON_ELLIPSOID);
    AbstractObject3D ellipsoid = scene.getCurrent();

    // The right button moves the object.
    drag(InputEvent.BUTTON3_DOWN_MASK, 6);
    double x = ellipsoid.getTranslation().x;
    assertTrue(x > 0, "a right-button drag moves");
    // The field shows translation plus 128, with decimals, so the check allows 0.0005.
    assertEquals(x + 128, Double.parseDouble(position.redField.getText()), 0.0005);
    assertEquals(0, ellipsoid.getRotation().x);

    drag(InputEvent.BUTTON1_DOWN_MASK, 6);
    double degrees = Math.toDegrees(ellipsoid.getRotation().x);
    assertTrue(degrees > 0, "a plain drag turns");
    // The angle is a whole multiple of 5 degrees, so turning moves in 5-degree steps.
    assertEquals(0, Math.IEEEremainder(degrees, 5), 1e-9);
    // The field shows the angle rounded to whole degrees.
    assertEquals(String.valueOf(Math.round(degrees)), rotation.xField.getText());
    assertEquals(100, ellipsoid.getScale().x);

    // Left button with Alt scales; the field shows the integer part of the new size, and the
    // translation stays unchanged.
    drag(InputEvent.BUTTON1_DOWN_MASK | InputEvent.ALT_DOWN_MASK, 6);
    double size = ellipsoid.getScale().x;
    assertTrue(size > 100, "an alt drag scales");
    assertEquals(String.valueOf((int)size), scale.xField.getText());
    assertEquals(x, ellipsoid.getTranslation().x);
  }

  @Test
  void draggingTheObjectBelowZeroDegreesShowsTheAngleWithoutAMessage() throws Exception
  {
    Program.press(MenuKeys.MENU_BUTTON_ELLIPSOID);
    AbstractObject3D ellipsoid = scene.getCurrent();
    // on the event thread a refused value's message waits for OK; from the Java 3D thread it froze the program
    CountDownLatch dragged = new CountDownLatch(1);
    // The drag runs on the event thread, where a refused value's modal message would hold it; the
    // latch counts down only when the drag returns.
    EventQueue.invokeLater(() -> { drag(InputEvent.BUTTON1_DOWN_MASK, -6); dragged.countDown(); });
    // quiet is true only if the drag finished within 20 seconds with no message stopping it.
    boolean quiet = dragged.await(20, TimeUnit.SECONDS);
    // If a message did appear, it is dismissed until the drag ends, so the case fails on the
    // assertion rather than hanging.
    while (!dragged.await(1, TimeUnit.SECONDS))
      Program.click(Program.shown(JOptionPane.class), "OK");
    assertTrue(quiet, "no message stops the drag");
    double degrees = Math.toDegrees(ellipsoid.getRotation().x);
    assertTrue(degrees < 0, "a drag to the left turns below 0");
    // A negative angle is shown as it is, rounded, not wrapped into 0 to 360.
    assertEquals(String.valueOf(Math.round(degrees)), rotation.xField.getText());
  }
}
