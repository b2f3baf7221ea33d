/*
 * Keeps a 3D scene object's name, colours, translation, rotation in radians and scale, and writes
 * them into the inherited Java 3D transform and material. The setters change the stored points and
 * then call the update methods, which rebuild the transform and call applyTransform; the read
 * methods call loadTransform and copy values back out of the transform. updateVoxels fills this
 * object's VoxelMap with the viewer voxels whose bounds meet the object's bounds. build reapplies
 * the default colour after the superclass builds the branch, and createTransform pushes the stored
 * values once the transform exists.
 */
import javax.media.j3d.Bounds;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.vecmath.Color3f;
import javax.vecmath.Matrix3d;
import javax.vecmath.Point3d;
import javax.vecmath.Tuple3d;
import javax.vecmath.Vector3d;

public abstract class AbstractObject3D extends SceneObject
{
  private ObjectSet model = null;
  protected String name = null;
  protected RgbColor colour = null,
                   defaultColour = null;
  protected Point3d translation = null,
                    rotation = null,
                    scale = null;

  protected static final double MIN_SCALE = 0.01,
                                MAX_SCALE = 100.0;
  
  private VoxelMap voxels = null;

  public AbstractObject3D(ObjectSet model,
                          RgbColor colour,
                          String name)
  {
    // Null translation, rotation and scale are replaced with defaults by the full constructor.
    this(model, colour, name, null, null, null);
  }

  public AbstractObject3D(ObjectSet model,
                          RgbColor colour,
                          String name,
                          Point3d translation,
                          Point3d rotation,
                          Point3d scale)
  {
    super();

    this.model = model;
    this.name = name;
    this.colour = colour;
    // defaultColour is the colour that refreshColour and build reapply.
    defaultColour = colour;

    // A null point becomes a new origin point; a given point is kept by reference, so the per-axis
    // setters later change the caller's object.
    if(translation == null)
    {
      this.translation = new Point3d();
    }
    else
    {
      this.translation = translation;
    }

    if(rotation == null)
    {
      this.rotation = new Point3d();
    }
    else
    {
      this.rotation = rotation;
    }

    if(scale == null)
    {
      // createDefaultScale runs during this constructor, before the subclass constructor body, so
      // subclass fields are not yet set when it is called.
      this.scale = createDefaultScale();
    }
    else
    {
      this.scale = scale;
    }

    voxels = new VoxelMap();
  }

  /**
   * Supplies the scale used when the constructor receives a null scale.
   */
  protected abstract Point3d createDefaultScale();

  public ObjectSet getModel()
  {
    return model;
  }

  public String getName()
  {
    return name;
  }

  RgbColor getDefaultColour()
  {
    return defaultColour;
  }

  public RgbColor getColour()
  {
    return colour;
  }

  /**
   * Returns the live point in radians, not degrees; readRotation later replaces this object rather
   * than updating it.
   */
  public Point3d getRotation()
  {
    return rotation;
  }

  public Point3d getScale()
  {
    return scale;
  }

  public Point3d getTranslation()
  {
    return translation;
  }

  public VoxelMap getVoxels()
  {
    return voxels;
  }

  public void refreshColour()
  {
    applyColour(defaultColour);
  }

  public void applyColour(RgbColor colour)
  {
    this.colour = colour;

    // If the primitive, appearance or material is not yet there, only the colour field changes;
    // build later applies defaultColour, so a colour set before build does not survive it.
    if((primitive != null) && (appearance != null) && (material != null))
    {
      // Channels in 0 to 255 become 0 to 1 floats: red 255, green 128, blue 0 gives 1.0, about
      // 0.502, 0.0.
      Color3f newColour = new Color3f(this.colour.getRed() / 255.0f,
                                      this.colour.getGreen() / 255.0f,
                                      this.colour.getBlue() / 255.0f);

      material.setAmbientColor(newColour);
      material.setEmissiveColor(newColour);
      material.setDiffuseColor(newColour);
      // Specular colour and shininess stay fixed at white and 100 whatever colour is applied.
      material.setSpecularColor(1.0f, 1.0f, 1.0f);
      material.setShininess(100);
            
      primitive.getAppearance().setMaterial(material);
    }
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setDefaultColour(RgbColor defaultColour)
  {
    this.defaultColour = defaultColour;
    // Changing the default also replaces the current colour at once.
    refreshColour();
  }

  public void setRotation(Point3d rotation)
  {
    // Takes degrees and converts them inside the passed point, which is then stored: passing (90,
    // 0, 0) leaves that point holding (π/2, 0, 0).
    rotation.x = Math.toRadians(rotation.x);
    rotation.y = Math.toRadians(rotation.y);
    rotation.z = Math.toRadians(rotation.z);
    this.rotation = rotation;
    updateRotation();
  }

  public void setRotationX(double x)
  {
    // The per-axis setters also take degrees.
    rotation.x = Math.toRadians(x);
    updateRotation();
  }

  public void setRotationY(double y)
  {
    rotation.y = Math.toRadians(y);
    updateRotation();
  }

  public void setRotationZ(double z)
  {
    rotation.z = Math.toRadians(z);
    updateRotation();
  }

  public void setScale(Point3d scale)
  {
    // Each axis is accepted only above MIN_SCALE (0.01); an axis of 0.01 or less keeps its old
    // value. Values are copied into the existing scale point, not stored by reference.
    if(scale.x > MIN_SCALE)
    {
      this.scale.x = scale.x;
    }
    if(scale.y > MIN_SCALE)
    {
      this.scale.y = scale.y;
    }
    if(scale.z > MIN_SCALE)
    {
      this.scale.z = scale.z;
    }

    // Runs even when no axis was accepted.
    updateScale();
  }

  public void setScaleX(double x)
  {
    // The transform is updated only when the value is accepted.
    if(x > MIN_SCALE)
    {
      this.scale.x = x;
      updateScale();
    }
  }

  public void setScaleY(double y)
  {
    if(y > MIN_SCALE)
    {
      this.scale.y = y;
      updateScale();
    }
  }

  public void setScaleZ(double z)
  {
    if(z > MIN_SCALE)
    {
      this.scale.z = z;
      updateScale();
    }
  }

  public void setTranslation(Point3d translation)
  {
    // Stores the point by reference, unlike setScale.
    this.translation = translation;
    updateTranslation();
  }

  public void setTranslationX(double x)
  {
    translation.x = x;
    updateTranslation();
  }

  public void setTranslationY(double y)
  {
    translation.y = y;
    updateTranslation();
  }

  public void setTranslationZ(double z)
  {
    translation.z = z;
    updateTranslation();
  }

  /**
   * updateRotation already resets the transform and sets translation and scale, so the two later
   * calls set the same values again.
   */
  protected void updateTransform()
  {
    updateRotation();
    updateTranslation();
    updateScale();
  }
  
  public void updateVoxels()
  {
    // Does nothing while the primitive or model is absent; otherwise the map is cleared and
    // refilled from scratch.
    if((primitive != null) && (model != null))
    {
      Bounds bounds = getBounds();
      Object[] voxelArray = model.getApplication().getViewer().getVoxels();

      voxels.clear();

      for (int i = 0; i < voxelArray.length; i++)
      {
        Voxel voxel = (Voxel)voxelArray[i];

        if(bounds.intersect(voxel.getBounds()))
        {
          // The voxel's sample serves as both key and value.
          voxels.putVoxel(voxel.getSample(), voxel.getSample());
        }
      }
    }
  }

  /**
   * Recovers Euler angles in radians from the transform's rotation matrix, each wrapped into [0,
   * 2π); the identity transform gives (0, 0, 0).
   */
  static Point3d extractRotation(Transform3D transform)
  {
    Point3d rotation = new Point3d();
    Matrix3d rotationMatrix = new Matrix3d();

    transform.get(rotationMatrix);

    rotation.y = -Math.asin(rotationMatrix.getElement(2, 0));

    double C = Math.cos(rotation.y);
    // When cos y is within 1e-5 of zero, x is fixed at zero and z comes from elements (1,1) and (0,1).
    if (Math.abs(C) > 0.00001)
    {
      double tempX = rotationMatrix.getElement(2, 2) / C;
      double tempY = -rotationMatrix.getElement(2, 1) / C;
      rotation.x = Math.atan2(tempY, tempX);

      tempX = rotationMatrix.getElement(0, 0) / C;
      tempY = -rotationMatrix.getElement(1, 0) / C;
      rotation.z = Math.atan2(tempY, tempX);
    }
    else
    {
      rotation.x = 0;

      double tempX = rotationMatrix.getElement(1, 1);
      double tempY = rotationMatrix.getElement(0, 1);
      rotation.z = Math.atan2(tempY, tempX);
    }

    // x and z are negated before wrapping.
    rotation.x *= -1;
    rotation.z *= -1;

    // asin and atan2 results lie within π of zero, so one addition of 2π is enough: an x of -π/2
    // becomes 3π/2.
    if(rotation.x < 0)
    {
      rotation.x += (2 * Math.PI);
    }
    if(rotation.y < 0)
    {
      rotation.y += (2 * Math.PI);
    }
    if(rotation.z < 0)
    {
      rotation.z += (2 * Math.PI);
    }

    return rotation;
  }

  protected void updateRotation()
  {
    Vector3d eulerVector = new Vector3d(rotation.x, rotation.y, rotation.z);
    Transform3D rotationTransform = new Transform3D();
    rotationTransform.setEuler(eulerVector);

    // Resetting to identity stops an earlier rotation from piling up. Translation is set on the
    // identity, and the rotation is multiplied in on the right, which leaves the translation part
    // unchanged.
    transform.setIdentity();
    updateTranslation();
    transform.mul(rotationTransform);
    // Each update call runs applyTransform, so one rotation change applies the transform three
    // times.
    updateScale();

    applyTransform();
  }

  protected void updateScale()
  {
    Vector3d scaleVector = new Vector3d(scale.x, scale.y, scale.z);

    // Replaces only the scale part of the transform and keeps its rotation and translation.
    transform.setScale(scaleVector);

    applyTransform();
  }

  protected void updateTranslation()
  {
    Vector3d translationVector = new Vector3d(translation.x,
                                              translation.y,
                                              translation.z);

    // Replaces only the translation part of the transform.
    transform.setTranslation(translationVector);

    applyTransform();
  }

  public Point3d readRotation()
  {
    loadTransform();

    // Assigns a new point, so references obtained earlier from getRotation no longer follow the
    // rotation.
    rotation = extractRotation(transform);

    return rotation;
  }

  public Point3d readScale()
  {
    loadTransform();

    Vector3d receiver = new Vector3d();
    transform.getScale(receiver);
    // Copied without the MIN_SCALE check that setScale uses.
    scale.x = receiver.x;
    scale.y = receiver.y;
    scale.z = receiver.z;

    return scale;
  }

  public Point3d readTranslation()
  {
    loadTransform();

    Vector3d receiver = new Vector3d();
    // get with a Vector3d yields the transform's translation.
    transform.get(receiver);
    translation.x = receiver.x;
    translation.y = receiver.y;
    translation.z = receiver.z;

    return translation;
  }

  public BranchGroup build()
  {
    BranchGroup result = super.build();

    // Runs after the primitive exists, so the material is actually updated here.
    applyColour(defaultColour);

    return result;
  }

  protected void createTransform()
  {
    super.createTransform();

    // Pushes the stored rotation, translation and scale into the newly created transform.
    updateTransform();
  }

  protected void createTransformGroup()
  {
    super.createTransformGroup();

    // Lets the group's local-to-world transform be read while the scene graph is live.
    transformGroup.setCapability(Node.ALLOW_LOCAL_TO_VWORLD_READ);
  }
}
