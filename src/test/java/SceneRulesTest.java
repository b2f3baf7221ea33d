/*
 * Checks the rules behind the 3D view's jobs on small hand-built inputs: counting voxels against a
 * threshold and showing an inclusive range of counts, fitting an object's centre and size to a set
 * of colours, reading Euler angles back from a transform, the Jacobi eigen solver and the
 * covariance helper, which drag gesture each behaviour takes and how it steps its object, and the
 * arrow-key navigation. Only the voxel case reaches into the running program, for its status bar
 * and image processor; the other cases build their objects directly.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Label;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.GMatrix;
import javax.vecmath.GVector;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import org.junit.jupiter.api.Test;

/** The rules the 3D view's jobs rest on. */
class SceneRulesTest
{
  /**
   * Three distinct pixel values used as colours.
   */
  static final int A = 0xFF102030, B = 0xFF405060, C = 0xFF708090;

  @Test
  void voxelsCountEachColourKeepThoseAboveTheThresholdAndShowOnlyAnInclusiveRange()
  {
    ModelEditor editor = Program.editor();
    ProgressPanel progress = editor.getApp().getStatusBar();
    // Ten pixels in a 5 × 2 image: A occurs 3 times, B twice and C 5 times.
    PixelBuffer image = new PixelBuffer(editor.getImageProcessor(), new int[] {A, B, A, C, B, A, C, C, C, C}, 5, 2);
    VoxelShape shape = new VoxelShape(progress, image, 2);
    // With threshold 2, B's count of 2 is not above it and B is dropped; A with 3 and C with 5
    // remain.
    assertEquals(2, shape.getVoxels().length);
    assertEquals(3, ((Voxel)shape.getVoxelMap().get(new RgbColor(A))).getCount());
    assertEquals(5, ((Voxel)shape.getVoxelMap().get(new RgbColor(C))).getCount());
    assertNull(shape.getVoxelMap().get(new RgbColor(B)));
    assertEquals(List.of(3, 5), List.of(shape.getMinValue(), shape.getMaxValue()));

    // createNode builds the points that updateVisibility then moves.
    shape.createNode(progress);
    // The range 4 to 5 is inclusive, so C with count 5 is shown and A with count 3 is hidden at
    // white's place.
    shape.updateVisibility(progress, 4, 5);
    Point3f point = new Point3f();
    for (int i = 0; i < 2; i++)
    {
      Voxel voxel = (Voxel)shape.getVoxels()[i];
      shape.points.getCoordinate(i, point);
      boolean shown = voxel.getCount() == 5;
      assertEquals(shown, voxel.isVisible());
      Color at = shown ? voxel.getSample() : Color.white;
      assertEquals(new Point3f(at.getRed() - 127.5f, at.getGreen() - 127.5f, at.getBlue() - 127.5f), point);
    }
  }

  @Test
  void fittedObjectsCentreOnTheMidpointOfTheExtremesAndReachTheFarthestColour()
  {
    Color[] palette = {Color.red, Color.green};
    ObjectSet set = new ObjectSet(null, palette, null);
    VoxelMap colours = new VoxelMap();
    for (RgbColor colour : new RgbColor[] {new RgbColor(10, 200, 31), new RgbColor(13, 100, 30), new RgbColor(12, 150, 30)})
      colours.put(colour, colour);
    Point3d centre = new Point3d(), size = new Point3d();
    // The first fitted object takes the first palette colour.
    assertEquals(Color.red, set.computeColor(colours, centre, size));
    // The centre is the whole-number midpoint of each channel's extremes: red (10+13)/2 → 11,
    // green 150, blue (30+31)/2 → 30; minus 128 per axis.
    assertEquals(new Point3d(11 - 128, 150 - 128, 30 - 128), centre);
    // The farthest colour from (11, 150, 30) is (13, 100, 30), at √(4+2500); the size is 1 +
    // 2·√2504 ≈ 101.08.
    double far = 1 + 2 * Math.sqrt(2 * 2 + 50 * 50);
    assertEquals(new Point3d(far, far, far), size);

    set.setMaxSize(0);
    // With max size 0, or with no palette, computeColor gives white without reading its null
    // arguments.
    assertEquals(Color.white, set.computeColor(null, null, null));
    assertEquals(Color.white, new ObjectSet(null, null, null).computeColor(null, null, null));
  }

  @Test
  void rotationIsReadBackAsTheEulerAnglesThatBuiltIt()
  {
    // The cases include 90° about y and angles past 180°, where the angles read back may differ
    // from those given.
    double[][] angles = {{30, 0, 0}, {0, 40, 0}, {45, 0, 90}, {10, 20, 30}, {350, 340, 100}, {0, 90, 0}, {30, 90, 0}};
    for (double[] degrees : angles)
    {
      Transform3D built = new Transform3D();
      built.setEuler(new Vector3d(Math.toRadians(degrees[0]), Math.toRadians(degrees[1]), Math.toRadians(degrees[2])));
      built.setScale(0.004);
      Point3d read = AbstractObject3D.extractRotation(built);
      for (double angle : new double[] {read.x, read.y, read.z})
        assertTrue(angle >= 0 && angle < 2 * Math.PI);
      Transform3D rebuilt = new Transform3D();
      rebuilt.setEuler(new Vector3d(read.x, read.y, read.z));
      rebuilt.setScale(0.004);
      // The angles read back rebuild the same transform; the 0.004 scale shows that the scale does
      // not affect the read.
      assertTrue(built.epsilonEquals(rebuilt, 1e-9), java.util.Arrays.toString(degrees) + " read as " + read);
    }
  }

  static Transform3D rotX(double degrees)
  {
    Transform3D turn = new Transform3D();
    turn.rotX(Math.toRadians(degrees));
    return turn;
  }

  @Test
  void jacobiEigenGivesEachEigenvalueWithItsVectorAlsoWhenAPairIsAlreadyZero()
  {
    // Three symmetric matrices; the last is already diagonal, and the first has zero off-diagonal
    // pairs.
    double[][] matrices = {{2, 1, 0, 1, 2, 0, 0, 0, 1}, {4, 1, 2, 1, 3, 0.5, 2, 0.5, 5}, {3, 0, 0, 0, 2, 0, 0, 0, 1}};
    for (double[] elements : matrices)
    {
      GMatrix matrix = new GMatrix(3, 3, elements), vectors = new GMatrix(3, 3);
      GVector values = new GVector(3);
      // A copy goes to the solver, so the check below uses the values as given.
      assertTrue(Matrices.jacobiEigen(new GMatrix(matrix), vectors, values));
      for (int column = 0; column < 3; column++)
        for (int row = 0; row < 3; row++)
        {
          double product = 0;
          for (int k = 0; k < 3; k++)
            product += matrix.getElement(row, k) * vectors.getElement(k, column);
          // Checks M·v = λ·v for each column vector, within 1e-3.
          assertEquals(values.getElement(column) * vectors.getElement(row, column), product, 1e-3);
        }
    }
    // A matrix that is not 3 × 3 makes the solver return false.
    assertFalse(Matrices.jacobiEigen(new GMatrix(2, 3), new GMatrix(3, 3), new GVector(3)));

    GMatrix covariance = Matrices.covariance(new GMatrix(3, 2, new double[] {1, 5, 2, 5, 6, 5}));
    // Column 0 holds (1, 2, 6) with mean 3, so its variance is (4+1+9)/(3−1) = 7; column 1 is
    // constant, so its variance and covariance are 0.
    assertEquals((4 + 1 + 9) / 2.0, covariance.getElement(0, 0), 1e-12);
    assertEquals(0, covariance.getElement(0, 1));
    assertEquals(0, covariance.getElement(1, 1));
  }

  @Test
  void eachDragGestureBelongsToOneBehaviourWhichStepsItsObject()
  {
    Ellipsoid target = new Ellipsoid(null, new RgbColor(Color.red), "E");
    target.build();
    ObjectBehavior scale = new AltDragBehavior(), move = new TranslateTool(), turn = new RotationMouseBehavior();
    int[] gestures = {InputEvent.BUTTON1_DOWN_MASK, InputEvent.META_DOWN_MASK, InputEvent.ALT_DOWN_MASK,
                      InputEvent.META_DOWN_MASK | InputEvent.ALT_DOWN_MASK};
    // Left button turns, meta moves, alt scales, and meta with alt belongs to no behaviour.
    ObjectBehavior[] takers = {turn, move, scale, null};
    Label source = new Label();
    for (int i = 0; i < gestures.length; i++)
      for (ObjectBehavior behavior : new ObjectBehavior[] {scale, move, turn})
      {
        assertEquals(behavior == takers[i], behavior.isDragEvent(new MouseEvent(source, MouseEvent.MOUSE_DRAGGED, 0, gestures[i], 1, 1, 0, false, 0)));
        // A press is never a drag for any behaviour.
        assertFalse(behavior.isDragEvent(new MouseEvent(source, MouseEvent.MOUSE_PRESSED, 0, gestures[i], 1, 1, 1, false, 1)));
      }
    MouseEvent release = new MouseEvent(source, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false, 1);
    assertFalse(turn.isDragEnd(release));
    turn.dragging = true;
    // A release ends a drag only while the behaviour's dragging flag is set.
    assertTrue(turn.isDragEnd(release));

    for (ObjectBehavior behavior : new ObjectBehavior[] {scale, move, turn})
    {
      behavior.setObject(target);
      // Every behaviour applies the same delta to one target.
      behavior.applyDelta(new Vector3f(0.5f, -0.1f, -0.3f));
    }
    assertEquals(new Point3d(105, 100, 95), target.getScale());
    // Moving adds eight times the delta: (0.5, −0.1, −0.3) gives (4, −0.8, −2.4).
    assertTrue(new Point3d(4, -0.8, -2.4).epsilonEquals(target.getTranslation(), 1e-6));
    assertEquals(5, Math.toDegrees(target.getRotation().x), 1e-9);
    assertEquals(0, Math.toDegrees(target.getRotation().y), 1e-9);
    // For this delta, scale and rotation change by 5 on x and z in the delta's sign and leave y
    // unchanged.
    assertEquals(-5, Math.toDegrees(target.getRotation().z), 1e-9);
  }

  @Test
  void arrowKeysTurnAndZoomTheModelFasterWithShift()
  {
    TransformGroup model = new TransformGroup();
    KeyNavigationBehavior keys = new KeyNavigationBehavior(model);
    Label source = new Label();
    // Left turns 11.25° about y, Shift doubles the turn to 22.5°, Alt with Up turns about x, Up
    // zooms by 1.1, Down by 0.9, and Shift with Down by 0.45.
    Object[][] presses = {{KeyEvent.VK_LEFT, 0, rotY(11.25)}, {KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK, rotY(-22.5)},
                          {KeyEvent.VK_UP, InputEvent.ALT_DOWN_MASK, rotX(11.25)}, {KeyEvent.VK_UP, 0, scaled(1.1)},
                          {KeyEvent.VK_DOWN, 0, scaled(0.9)}, {KeyEvent.VK_DOWN, InputEvent.SHIFT_DOWN_MASK, scaled(0.45)}};
    for (Object[] press : presses)
    {
      // The model is reset before each press, so each effect is measured alone from the identity.
      model.setTransform(new Transform3D());
      keys.handleKeyEvent(new KeyEvent(source, KeyEvent.KEY_PRESSED, 0, (Integer)press[1], (Integer)press[0], KeyEvent.CHAR_UNDEFINED));
      Transform3D now = new Transform3D();
      model.getTransform(now);
      assertTrue(now.epsilonEquals((Transform3D)press[2], 1e-9), press[0] + " gives " + now);
    }
  }

  static Transform3D rotY(double degrees)
  {
    Transform3D turn = new Transform3D();
    turn.rotY(Math.toRadians(degrees));
    return turn;
  }

  static Transform3D scaled(double factor)
  {
    Transform3D zoom = new Transform3D();
    zoom.setScale(factor);
    return zoom;
  }
}
