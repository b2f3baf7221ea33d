import com.sun.j3d.utils.geometry.Primitive;
import com.sun.j3d.utils.geometry.Sphere;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Bounds;
import javax.vecmath.Point3d;

/**
 this class represents an elipsoidal object in the scene.
 */
public class Ellipsoid extends AbstractObject3D {
  
  /**
   The number of divisions used by this class to represent 
   the sphere.
   */
  private final int divisions = 32;
  
  /**
   Bounding volume for applying behaviors to the object.
   */
  private BoundingSphere bounds = null;
  
  /**
   Center point of the object in local coordinates.
   */
  private Point3d center = null;
  
  /**
   Radius of the object's bounding volume.
   */
  private final double radius = 0.5;

  /**
   * Null position, orientation and size are handed to the superclass unchanged.
   */
  public Ellipsoid( ObjectSet scene, RgbColor colour, String name ) {
    this( scene, colour, name, null, null, null );
  }
  
  public Ellipsoid( ObjectSet scene, RgbColor colour, String name, Point3d position, Point3d orientation, Point3d size ) {
    super( scene,
      colour,
      name,
      position,
      orientation,
      size );
    // Establish the bounding volume for this shape in local coordinates.
    center = new Point3d( 0.0, 0.0, 0.0 );
    // Local bounds are a sphere of radius 0.5 at the origin, matching the primitive's radius.
    bounds = new BoundingSphere( center, radius );
  }

/**
 * Creates an object-specific implementation of the equivalent 
 * java3d primitive.
 * <BR>&nbsp;
 * @return A geometric 3D primitive.
 */
protected Primitive createPrimitive() { return new Sphere( (float)radius, Primitive.GENERATE_NORMALS | Primitive.ENABLE_APPEARANCE_MODIFY, divisions ); }

/**
 * Returns general information about the object's boundary.
 * <BR>&nbsp;
 * @return Gross dimensions of the object.
 */
public Bounds getBounds() {
    // Bounds.transform changes the sphere in place, so center and radius are reset on every call.
    // Without the reset each call would stack the transform. The returned object is shared and
    // changes on the next call.
    loadTransform();
    bounds.setCenter( center );
    bounds.setRadius( radius );
    bounds.transform( transform );
    return bounds;
  }

  /**
   * Gets the name of the type of object represented by this class.
   * <BR>&nbsp;
   * @return The object's type name.
   */
public static String getTypeName() { return "Ellipsoid"; }
  
  /**
   * 100 on every axis, while the primitive and its bounds stay at radius 0.5.
   */
  protected Point3d createDefaultScale() { return new Point3d( 100.0, 100.0, 100.0 ); }

}
