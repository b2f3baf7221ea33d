/*
 * Models a box-shaped solid whose geometry is a centred cube of half-size 0.5, so its edge length
 * is 1 before any scaling. Both constructors and getBounds set the same local bounding box, and
 * getBounds then maps it through the object's transform so callers get bounds in the transformed
 * space.
 */
import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.geometry.Primitive;

import javax.media.j3d.BoundingBox;
import javax.media.j3d.Bounds;
import javax.vecmath.Point3d;

public class Cuboid extends AbstractObject3D 
{ private BoundingBox bounds = null;
  private final double halfSize = 0.5;
  //-------------------------------------------------------------
  public Cuboid(ObjectSet model, RgbColor material, String name )
  { super( model, material, name );
    // The bounds object is created once per instance and is reused on every getBounds call.
    bounds = new BoundingBox();
    bounds.setLower( -halfSize, -halfSize, -halfSize );
    bounds.setUpper(  halfSize,  halfSize,  halfSize ) ;
  }
  //-------------------------------------------------------------
  public Cuboid
  ( ObjectSet model, RgbColor material, String name, 
  	Point3d location, Point3d orientation, Point3d size )
	
  { super( model, material, name, location, orientation, size );
    bounds = new BoundingBox();
    bounds.setLower( -halfSize, -halfSize, -halfSize );
    bounds.setUpper(  halfSize,  halfSize,  halfSize ) ;
  }
  //-------------------------------------------------------------
  protected Primitive createPrimitive()

    { return new Box
             ( (float)halfSize, (float)halfSize, (float)halfSize,
               Primitive.GENERATE_NORMALS | Primitive.GENERATE_TEXTURE_COORDS, null
             );
    }
//-------------------------------------------------------------
  public Bounds getBounds()
   { loadTransform();
     // The box is reset to the local cube before transforming because transform changes it in
     // place; without the reset each call would apply the transform again on top of the last
     // result.
     bounds.setLower( -halfSize, -halfSize, -halfSize );
     bounds.setUpper(  halfSize,  halfSize,  halfSize );
     bounds.transform( transform );
     return bounds;
   }
//-------------------------------------------------------------
  public static String getTypeName()
    { return "Cuboid";
    }

  protected Point3d createDefaultScale()
    { return new Point3d( 20, 40, 100);
     }
}
