/*
 * Drives the 3D view of the shared running program through its toolbar commands and controls: the
 * voxel cube built from the composite image and its frequency range fields, objects added from the
 * toolbar or fitted to the selected colours, marking object colours on the image, the view
 * settings dialog, the smart view and the about box. Each case starts and ends by deleting every
 * object, clearing the colour selection buffer and resetting the canvas to its default scale with
 * no rotation, because all cases share one canvas. Expected values are worked out again from the
 * image pixels, the settings and the matrix helpers, not read back from the view.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.media.j3d.Group;
import javax.media.j3d.Transform3D;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.GMatrix;
import javax.vecmath.GVector;
import javax.vecmath.Matrix3d;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The 3D view of the running program, driven as its toolbar and controls drive it. */
class SceneJobsTest
{
  ModelEditor editor = Program.editor();
  ObjectSet scene = editor.getScene();
  ThreeDPanel view = (ThreeDPanel)editor.getView().getPanel();
  Scene3DPanel canvas = view.getSceneCanvas();
  /**
   * New objects take these classification colours in the order they are added.
   */
  Color[] palette = editor.getSettings().getClassificationColors();

  int shapesIn3D()
  {
    // Nodes under the content group: the voxel switch, the colour cube view and one node per
    // object.
    return ((Group)canvas.getContentGroup()).numChildren();
  }

  @BeforeEach
  @AfterEach
  void startAfresh() throws Exception
  {
    for (int left = scene.size(); left > 0; left--)
      Program.press(MenuKeys.MENU_BUTTON_DELETE);
    editor.getBuffer().clear();
    Transform3D start = new Transform3D();
    start.setScale(canvas.getDefaultScale());
    canvas.setTransform(start);
  }

  void enterRange(String low, String high) throws Exception
  {
    // Field 0 holds the low bound and field 1 the high bound; Enter on the low field applies both.
    List<JTextField> fields = Program.all(JTextField.class, view.getRangeControls(), new ArrayList<>());
    EventQueue.invokeAndWait(() -> {
      fields.get(1).setText(high);
      fields.get(0).setText(low);
      fields.get(0).postActionEvent();
    });
  }

  @Test
  void theCubeShowsEachImageColourSeenMoreThanTheThresholdAndTheRangeFieldsChooseByFrequency() throws Exception
  {
    VoxelShape viewer = editor.getViewer();
    Map<Integer, Integer> seen = new HashMap<>();
    // Each work pixel value is counted, and values seen no more often than the lower threshold are
    // dropped, so a voxel exists only for a count above the threshold.
    for (int pixel : editor.getCompositeImage().getWorkPixels())
      seen.merge(pixel, 1, Integer::sum);
    seen.values().removeIf(count -> count <= editor.getSettings().getLowerThreshold());
    Object[] voxels = viewer.getVoxels();
    assertEquals(seen.size(), voxels.length);
    for (Object voxel : voxels)
      assertEquals(seen.get(((Voxel)voxel).getSample().getRGB()), ((Voxel)voxel).getCount());

    List<Object> inCube = new ArrayList<>();
    for (int i = 0; i < shapesIn3D(); i++)
      inCube.add(((Group)canvas.getContentGroup()).getChild(i));
    assertTrue(inCube.contains(viewer.switchNode));
    assertTrue(inCube.stream().anyMatch(node -> ((Group)node).getUserData() instanceof ColorCubeView));

    // Bounds one inside the extreme counts, so voxels at the extremes fall outside the range.
    int low = viewer.getMinValue() + 1, high = viewer.getMaxValue() - 1;
    try
    {
      // The range is first narrowed to the minimum alone, then set to the inner range.
      enterRange(String.valueOf(viewer.getMinValue()), String.valueOf(viewer.getMinValue()));
      enterRange(String.valueOf(low), String.valueOf(high));
      RangeSlider slider = view.getRangeControls().getSlider();
      // The range slider follows the values entered in the fields.
      assertEquals(List.of(low, high), List.of(slider.getLowValue(), slider.getHighValue()));
      Point3f point = new Point3f();
      for (int i = 0; i < voxels.length; i++)
      {
        Voxel voxel = (Voxel)voxels[i];
        boolean inRange = voxel.getCount() >= low && voxel.getCount() <= high;
        assertEquals(inRange, voxel.isVisible());
        viewer.points.getCoordinate(i, point);
        Color at = inRange ? voxel.getSample() : Color.white;
        // A shown voxel sits at its colour minus 127.5 on each axis, so the cube centres on the
        // origin; for example (255, 0, 0) lands at (127.5, −127.5, −127.5). A hidden voxel is
        // moved to white's place, (127.5, 127.5, 127.5).
        assertEquals(new Point3f(at.getRed() - 127.5f, at.getGreen() - 127.5f, at.getBlue() - 127.5f), point);
      }
    }
    finally
    {
      // The full range is restored in finally for the cases that follow.
      enterRange(String.valueOf(viewer.getMinValue()), String.valueOf(viewer.getMaxValue()));
    }
  }

  @Test
  void toolbarObjectsTakeThePaletteInTurnAndInsertFitsTheSelectedColours() throws Exception
  {
    int empty = shapesIn3D();
    Program.press(MenuKeys.MENU_BUTTON_ELLIPSOID);
    Program.press(MenuKeys.MENU_BUTTON_CUBOID);
    // The buffer holds the selected colours that insert fits its objects to.
    editor.getBuffer().put(new RgbColor(100, 50, 20), new RgbColor(100, 50, 20));
    editor.getBuffer().put(new RgbColor(120, 70, 60), new RgbColor(120, 70, 60));
    Program.press(MenuKeys.MENU_BUTTON_INSERT);
    Program.press(MenuKeys.MENU_BUTTON_INSERT_CUBOID);

    // Each of the four objects adds one node to the 3D content.
    assertEquals(empty + 4, shapesIn3D());
    Class<?>[] types = {Ellipsoid.class, Cuboid.class, Ellipsoid.class, Cuboid.class};
    for (int i = 0; i < 4; i++)
    {
      assertSame(types[i], scene.get(i).getClass());
      // Objects take palette colours by the order in which they are added, whatever their kind.
      assertEquals(palette[i], scene.get(i).getColour());
    }
    // The extremes run 100–120, 50–70 and 20–60, so the centre is (110, 60, 40) and the farthest
    // offset is (10, 10, 20); the size is 1 + 2·√600 ≈ 49.99 on each axis.
    double size = 1 + 2 * Math.sqrt(10 * 10 + 10 * 10 + 20 * 20);
    for (int i = 2; i < 4; i++)
    {
      // Translation is the centre minus 128 per axis: (−18, −68, −88).
      assertEquals(new Point3d(110 - 128, 60 - 128, 40 - 128), scene.get(i).getTranslation());
      assertEquals(new Point3d(size, size, size), scene.get(i).getScale());
    }
  }

  @Test
  void showAllMarksEveryObjectsColoursOnTheImageAndSynchOnlyTheCurrentOnes() throws Exception
  {
    Object[] voxels = editor.getViewer().getVoxels();
    RgbColor one = ((Voxel)voxels[0]).getSample(), other = null;
    for (Object voxel : voxels)
      if (Math.abs(((Voxel)voxel).getSample().getRed() - one.getRed()) > 4)
        other = ((Voxel)voxel).getSample();
    for (RgbColor colour : new RgbColor[] {one, other})
    {
      editor.getBuffer().clear();
      editor.getBuffer().put(colour, colour);
      // One fitted ellipsoid per colour; the first takes palette[0] and the second palette[1].
      Program.press(MenuKeys.MENU_BUTTON_INSERT);
    }
    PixelBuffer image = editor.getCompositeImage();
    int[] work = image.getWorkPixels(), shown = image.getImagePixels();
    int atOne = 0, atOther = 0;
    for (int i = 0; i < work.length; i++)
    {
      atOne = work[i] == one.getRGB() ? i : atOne;
      // Each index ends at the last pixel holding that colour, or stays 0 if none does.
      atOther = work[i] == other.getRGB() ? i : atOther;
    }

    Program.press(MenuKeys.MENU_BUTTON_SHOW_ALL);
    // Show all paints each object's pixels in its palette colour on the shown image.
    assertEquals(palette[0].getRGB(), shown[atOne]);
    assertEquals(palette[1].getRGB(), shown[atOther]);
    Program.press(MenuKeys.MENU_BUTTON_SYNCH);
    // After synch only the current object, the last one inserted, stays marked; the first object's
    // pixels go back to their image colour.
    assertEquals(one.getRGB(), shown[atOne]);
    assertEquals(palette[1].getRGB(), shown[atOther]);
  }

  static Matrix3d rotationOf(Transform3D transform)
  {
    Matrix3d rotation = new Matrix3d();
    // Transform3D.get(Matrix3d) returns the rotation part without the scale, so rotations compare
    // whatever the scale.
    transform.get(rotation);
    return rotation;
  }

  @Test
  void settingsDialogStartsFromTheViewAndOkAppliesWhatCancelLeaves() throws Exception
  {
    Transform3D tilted = new Transform3D();
    // Tilted 30.5° about x at the default scale.
    tilted.setEuler(new Vector3d(Math.toRadians(30.5), 0, 0));
    tilted.setScale(canvas.getDefaultScale());
    canvas.setTransform(tilted);
    RegressionTool tool = editor.getView();
    try
    {
      // invokeLater because the settings dialog is modal.
      EventQueue.invokeLater(() -> editor.actionPerformed(new ActionEvent(this, 0, MenuKeys.MENU_BUTTON_3DVIEW)));
      SettingsDialog dialog = (SettingsDialog)Program.shown(SettingsDialog.class);
      // The dialog reads the view back in whole degrees, so 30.5° shows as 30, and the default
      // scale shows as 100.
      assertEquals(new Point3d(30, 0, 0), dialog.getRotation());
      assertEquals(100, dialog.getScale());
      assertFalse(dialog.isColorByFrequency());
      assertEquals(Color.black, dialog.getBackgroundColor());
      List<JSlider> sliders = Program.all(JSlider.class, dialog, new ArrayList<>());
      EventQueue.invokeAndWait(() -> {
        // Slider 1 sets the y angle and slider 3 the scale in percent of the default; the first
        // check box turns on colour by frequency.
        sliders.get(1).setValue(90);
        sliders.get(3).setValue(150);
        Program.all(JCheckBox.class, dialog, new ArrayList<>()).get(0).doClick();
      });
      AbstractButton background = Program.all(AbstractButton.class, dialog, new ArrayList<>()).stream()
        .filter(b -> b.getText().startsWith("Background")).findFirst().get();
      EventQueue.invokeLater(background::doClick);
      JColorChooser chooser = Program.first(JColorChooser.class, Program.shown(JColorChooser.class));
      EventQueue.invokeAndWait(() -> chooser.setColor(new Color(0, 0, 128)));
      Program.click(SwingUtilities.getWindowAncestor(chooser), "OK");
      EventQueue.invokeLater(background::doClick);
      // A cancelled chooser leaves the background colour picked before.
      Program.click(Program.shown(JColorChooser.class), "Cancel");
      Program.click(dialog, "OK");

      Transform3D expected = new Transform3D();
      expected.setEuler(new Vector3d(Math.toRadians(30), Math.toRadians(90), 0));
      // The applied rotation is the dialog's whole 30° about x plus the 90° about y, not the 30.5°
      // tilt the view had.
      assertTrue(rotationOf(expected).epsilonEquals(rotationOf(canvas.getTransform()), 1e-9));
      // A scale of 150 applies 1.5 times the default scale.
      assertEquals(1.5 * canvas.getDefaultScale(), canvas.getTransform().getScale(), 1e-12);
      assertEquals(new Color(0, 0, 128), canvas.getBackgroundColor());
      assertEquals(1, tool.getColorMode());

      Transform3D applied = new Transform3D(canvas.getTransform());
      EventQueue.invokeLater(() -> editor.actionPerformed(new ActionEvent(this, 0, MenuKeys.MENU_BUTTON_3DVIEW)));
      Program.shown(SettingsDialog.class);
      EventQueue.invokeAndWait(() -> {
        sliders.get(0).setValue(200);
        Program.all(JCheckBox.class, dialog, new ArrayList<>()).get(1).doClick();
      });
      Program.click(dialog, "Cancel");
      // Cancel applies none of the changes: the transform, the background and the colour mode stay
      // as they were.
      assertEquals(applied, canvas.getTransform());
      assertEquals(new Color(0, 0, 128), canvas.getBackgroundColor());
      assertEquals(1, tool.getColorMode());
    }
    finally
    {
      // The background and colour mode are put back so later cases see the default view.
      canvas.setBackgroundColor(Color.black);
      tool.setColorMode(0);
      editor.broadcast(null, new EditEvent(21));
    }
  }

  @Test
  void smartViewTurnsTheCubeByTheEigenvectorsOfTheImageColoursAndAboutShowsTheAboutText() throws Exception
  {
    Object[] voxels = editor.getViewer().getVoxels();
    GMatrix samples = new GMatrix(voxels.length, 3);
    for (int i = 0; i < voxels.length; i++)
    {
      Color colour = ((Voxel)voxels[i]).getSample();
      // One row per voxel holds its colour's red, green and blue.
      samples.setRow(i, new double[] {colour.getRed(), colour.getGreen(), colour.getBlue()});
    }
    GMatrix vectors = new GMatrix(3, 3);
    GVector values = new GVector(3);
    Matrices.jacobiEigen(Matrices.covariance(samples), vectors, values);
    Matrix3d expected = new Matrix3d();
    expected.setIdentity();
    for (int column = 0; column < 3; column++)
      if (values.getElement(column) > Math.min(values.getElement(0), Math.min(values.getElement(1), values.getElement(2))))
      {
        Matrix3d turn = new Matrix3d();
        // vecmath reads (x, y, z, angle): the axis is (0, v0, v1) and the angle v2, as RegressionTool builds it
        turn.set(new AxisAngle4d(0.0, vectors.getElement(0, column), vectors.getElement(1, column), vectors.getElement(2, column)));
        expected.mul(turn);
      }

    Transform3D turned = new Transform3D();
    turned.setEuler(new Vector3d(1, 2, 3));
    turned.setScale(0.002);
    // A start with an arbitrary rotation and an odd scale shows that the smart view replaces the
    // rotation and keeps the scale.
    canvas.setTransform(turned);
    Program.press(MenuKeys.MENU_BUTTON_SMARTVIEW);
    assertTrue(expected.epsilonEquals(rotationOf(canvas.getTransform()), 1e-9), rotationOf(canvas.getTransform()).toString());
    assertEquals(0.002, canvas.getTransform().getScale(), 1e-12);

    EventQueue.invokeLater(() -> editor.actionPerformed(new ActionEvent(this, 0, MenuKeys.MENU_BUTTON_ABOUT)));
    Window dialog = Program.shown(JOptionPane.class);
    // The about dialog's message is the editor's about text.
    assertEquals(editor.getAboutText(), Program.first(JOptionPane.class, dialog).getMessage());
    Program.click(dialog, "OK");
  }
}
