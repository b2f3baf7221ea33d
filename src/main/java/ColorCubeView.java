import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.geometry.Primitive;

import java.awt.Font;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Font3D;
import javax.media.j3d.FontExtrusion;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Text3D;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;

/**
 * This class represents a color cube view
 */
public class ColorCubeView extends SceneObject {

  // -------------------------------------------------------------

  // Stores color cubes
  private Vector cubes = null;

  // Stores labels
  private String xLabel = null;
  private String yLabel = null;
  private String zLabel = null;

  // -------------------------------------------------------------

  /**
   * Constructs color cube view without any color cubes
   * @param canvas 3D canvas
   * @param bounds 3D bounds
   * @param xLabel label for x axis
   * @param yLabel label for y axis
   * @param zLabel label for z axis
   */
  public ColorCubeView(Canvas3D canvas, BoundingSphere bounds,
                        String xLabel, String yLabel, String zLabel) {

    super();

    this.xLabel = xLabel;
    this.yLabel = yLabel;
    this.zLabel = zLabel;

    this.cubes = new Vector();

  } // ColorCubeView

  // -------------------------------------------------------------

  /**
   * Add label to color cube view
   * @param text text to show
   * @param position position of text
   */
  private void addLabel(String text, Point3f position) {

    // Each label builds its own font, geometry and material. Lighting is enabled, so the text is
    // shaded by the lights in the scene.
    Font3D font3D = new Font3D(new Font("SansSerif", Font.PLAIN, 30), new FontExtrusion());
    Text3D textGeom = new Text3D(font3D, text, position);
    Shape3D textShape = new Shape3D();
    Appearance ap = new Appearance();
    Material mat = new Material();
    mat.setLightingEnable(true);
    ap.setMaterial(mat);
 
    textShape.setGeometry(textGeom);
    textShape.setAppearance(ap);
 
    getBranchGroup().addChild(textShape);

  } // addLabel

  // -------------------------------------------------------------

  protected void createAppearance() {

    super.createAppearance();

    // Add polygon attributes
    PolygonAttributes pa = new PolygonAttributes();
    // Only polygon outlines are drawn, and with culling off, back edges stay visible from any
    // viewpoint. The attributes go onto appearance, the appearance handed to the primitive at
    // the end of createPrimitive.
    pa.setPolygonMode(PolygonAttributes.POLYGON_LINE);
    pa.setCullFace(PolygonAttributes.CULL_NONE);

    appearance.setPolygonAttributes(pa);

  } // createAppearance

  // -------------------------------------------------------------

  /**
   * Create primitive to use
   * @return primitive to use
   */
  protected Primitive createPrimitive() {

    // Cubes sit at corners of the range -128 to 127 on each axis. A colour channel is 255 where
    // its coordinate is 127 and 0 where it is -128, so (127, -128, -128) is red (255, 0, 0). Cubes
    // are appended on every call and cubes is never cleared.
    Point3d cubeSize = getCubeSize();

    // Create a size of 10 units
    Point3d size = new Point3d(10, 10, 10);

    // Put color cubes
    cubes.add(new Cuboid(null, new RgbColor(255, 0, 0), 
      null, new Point3d(127, -128, -128), null, size));
    cubes.add(new Cuboid(null, new RgbColor(255, 255, 255), 
      null, new Point3d(127, 127, 127), null, size));
    cubes.add(new Cuboid(null, new RgbColor(0, 0, 0), 
      null, new Point3d(-128, -128, -128), null, size));
    cubes.add(new Cuboid(null, new RgbColor(255, 255, 0), 
      null, new Point3d(127, 127, -128), null, size));
    cubes.add(new Cuboid(null, new RgbColor(0, 255, 255), 
      null, new Point3d(-128, 127, 127), null, size));
    cubes.add(new Cuboid(null, new RgbColor(0, 255, 0), 
      null, new Point3d(-128, 127, -128), null, size));
    cubes.add(new Cuboid(null, new RgbColor(0, 255, 255), 
      null, new Point3d(-128, 127, 127), null, size));
    cubes.add(new Cuboid(null, new RgbColor(255, 0, 255), 
      null, new Point3d(127, -128, 127), null, size));
    cubes.add(new Cuboid(null, new RgbColor(0, 0, 255), 
      null, new Point3d(-128, -128, 127), null, size));
 
    // Add color cubes as children
    for (int i = 0; i < cubes.size(); i ++) 
      getBranchGroup().addChild(((Cuboid)cubes.get(i)).build());

    // Add labels
    addLabel(xLabel, new Point3f(127, -128, -128));
    // Each axis label sits at the corner where only its own axis is at 127.
    addLabel(yLabel, new Point3f(-128, 127, -128));
    addLabel(zLabel, new Point3f(-128, -128, 127));

    // The primitive has half-extents getCubeSize, (128, 128, 128), and uses the wireframe
    // appearance.
    return new Box((float)cubeSize.x, (float)cubeSize.y, (float)cubeSize.z, Primitive.GENERATE_NORMALS | Primitive.ENABLE_APPEARANCE_MODIFY, appearance);

  } // createPrimitive

  // -------------------------------------------------------------

  /**
   * Nothing to do here
   */
  protected void createExtras() {}

  // -------------------------------------------------------------

  protected Point3d getCubeSize() { return new Point3d(128, 128, 128); } // getCubeSize

  // -------------------------------------------------------------

} // ColorCubeView
