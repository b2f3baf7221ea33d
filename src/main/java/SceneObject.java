import com.sun.j3d.utils.geometry.Primitive;

import javax.media.j3d.Appearance;
import javax.media.j3d.Bounds;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Group;
import javax.media.j3d.Light;
import javax.media.j3d.Material;
import javax.media.j3d.Node;
import javax.media.j3d.SceneGraphObject;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;

/**
 * Creates a generic Java3D volume visualization object for integration with
 *   ImageDisplay.
 *
 */
public abstract class SceneObject {
	/**
	 * Root branch of the object.
	 */
	protected BranchGroup branchGroup = null;
	/**
	 * Group that applies the transform to the geometry.
	 */
	protected TransformGroup transformGroup = null;
	/**
	 * Controls the object's rotation, position and scale.
	 */
	protected Transform3D transform = null;
	/**
	 * Optional light added to the object's transform group.
	 */
	protected DirectionalLight light = null;
	/**
	 * Determines the object's colors and feel.
	 */
	protected Appearance appearance = null;
	/**
	 * Determines the object's colors and feel.
	 */
	protected Material material = null;
	/**
	 * Determines the object's colors and feel.
	 */
	protected ColoringAttributes coloring = null;
	/**
	 * Determines the object's colors and feel.
	 */
	protected TransparencyAttributes transparency = null;
	/**
	 * The object's geometry.
	 */
	protected Primitive primitive = null;
	protected int index = 0;

	/**
	 * Reloads the current transform attribute values from the 
	 *   TransformGroup.
	 */
	public void loadTransform ( ) {
		// Before build there is no group and nothing changes. Afterwards, transform is overwritten
		// with the group's current value.
		if ( transformGroup != null ) {
			transformGroup.getTransform ( transform );
		}
	}

	/**
	 * Creates the appearance for the object.
	 *
	 * @postCondition	($post) appearance != null
	 */
	protected void createAppearance ( ) {
		appearance = new Appearance ( );
		// Capabilities must be set before build compiles the branch. Java 3D rejects capability
		// changes on compiled or live nodes.
		appearance.setCapability ( Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE );
		appearance.setCapability ( Appearance.ALLOW_MATERIAL_WRITE );
	}

	/**
	 * Creates the branch group.
	 * @post	branchGroup != null
	 */
	protected void createBranchGroup ( ) {
		branchGroup = new BranchGroup ( );
		// This is set here for the same reason: it must come before compile.
		branchGroup.setCapability ( BranchGroup.ALLOW_DETACH );
	}

	/**
	 * Creates the object coloring attributes.
	 */
	protected void createColoring ( ) {
		// The default is white with the fastest shading.
		coloring = new ColoringAttributes (
		                                     1.0f, 1.0f, 1.0f,
		                                     ColoringAttributes.FASTEST
		                                   );
	}

	/**
	 * Creates any extraneous features that the object wants.
	 */
	protected void createExtras ( ) {
	}

	/**
	 * Creates the object's geometry.
	 * @postCondition	($post) return != null
	 */
	protected abstract Primitive createPrimitive ( );

	/**
	 * Creates the object material.
	 */
	protected void createMaterial ( ) {
		// CREATE the object and allow write permissions
		// ENABLE lighting on the object
		// SET the object color to default
		// SET reflectivity to full
		// SET shininess
		material = new Material ( );
		// This permission lets setColor change the colours after the branch is compiled.
		material.setCapability ( Material.ALLOW_COMPONENT_WRITE );
		material.setLightingEnable ( true );
		Color3f ambientColor = new Color3f ( 1.0f, 1.0f, 1.0f );
		material.setAmbientColor ( ambientColor );
		material.setSpecularColor ( 1.0f, 1.0f, 1.0f );
		material.setShininess ( 100.0f );
	}

	/**
	 * Constructs the polygonal object.
	 * @return	A fully constructed and initialized branch group for the object.
	 */
	public BranchGroup build ( ) {
		// The groups exist before createExtras, so a subclass can prepare light there. Appearance,
		// material, coloring and transparency must all exist before assemble links them. Calling
		// build again replaces every field.
		createBranchGroup ( );
		createTransformGroup ( );
		createTransform ( );
		createExtras ( );
		createAppearance ( );
		createMaterial ( );
		createColoring ( );
		createTransparency ( );
		assemble ( );
		// Code that holds only the branch group can get back to this object.
		branchGroup.setUserData ( this );
		return branchGroup;
	}

	/**
	 * Creates the object's spatial transformer.
	 * @postCondition	($post) transform != null
	 */
	protected void createTransform ( ) {
		transform = new Transform3D ( );
	}

	/**
	 * Creates the object's transform group.
	 * @postCondition ($post) getTransformGroup () != null
	 */
	protected void createTransformGroup ( ) {
		transformGroup = new TransformGroup ( );
		transformGroup.setCapability ( TransformGroup.ALLOW_TRANSFORM_READ );
		transformGroup.setCapability ( TransformGroup.ALLOW_TRANSFORM_WRITE );
	}

	/**
	 * Creates the object's transparency attributes.
	 * @postCondition	($post) transparency != null
	 */
	protected void createTransparency ( ) {
		// The object is drawn 40% transparent.
		transparency = new TransparencyAttributes ( 
		                                            TransparencyAttributes.FASTEST,
		                                            0.4f
		                                          );
	}

	/**
	 * Gets the bounds of the object's first shape, transformed by the
	 *   object's transform.
	 * @return	The bounds of the object.
	 */
	public Bounds getBounds ( ) {
		// This needs build to have run, because primitive is null before that. Only the first
		// shape counts.
		Bounds bounds = primitive.getShape (0).getBounds ( );
		bounds.transform ( bounds, transform );
		return bounds;
	}

	/**
	 * Gets the parent branch group for the displayed object.
	 */
	BranchGroup getBranchGroup ( ) {
		return branchGroup;
	}

	/**
	 * Gets the parent transform group for the displayed object.
	 */
	TransformGroup getTransformGroup ( ) {
		return transformGroup;
	}

	/**
	 * Adds the poly mesh to the object hierarchy.
	 */
	protected void assemble ( ) {
		// createPrimitive must not return null.
		primitive = createPrimitive ( );
		primitive.setBoundsAutoCompute ( true );
		// This is a single node
		primitive.getShape ( 0 ).setCapability ( Shape3D.ALLOW_COLLISION_BOUNDS_READ );
		primitive.getShape ( 0 ).setCapability ( Node.ALLOW_AUTO_COMPUTE_BOUNDS_READ );
		primitive.getShape ( 0 ).setCapability ( Node.ALLOW_BOUNDS_READ );

		// SET the appearance
		primitive.setAppearance ( appearance );

		// ADD the geometry to the transform group
		transformGroup.addChild ( primitive );
		// The tree is branch group, then transform group, then the primitive.
		branchGroup.addChild ( transformGroup );
		// CONFIGURE the transform
		transformGroup.setTransform ( transform );

		// SET the material for the appearance
		// ADD the coloring attributes to the appearance
		// ADD the transparency attribute to the appearance
		appearance.setMaterial ( material );
		appearance.setColoringAttributes ( coloring );
		appearance.setTransparencyAttributes ( transparency );

		// CHECK for a lighting source
		// SCOPE the light to the transform
		// ADD the lighting source to the scene
		if ( light != null ) {
			// The light's scope is this object's transform group, so it lights only this object's
			// geometry.
			light.addScope ( transformGroup );
			transformGroup.addChild ( light );
		}

		// COMPILE the branch
		branchGroup.compile ( );

	}

	/**
	 * Sets the color of the displayed object.
	 *
	 * @param color    Color to apply to the object's material.
	 */
	public void setColor ( RgbColor color ) {
		// HALT if anything is null
		if ( primitive == null || appearance == null || material == null ) {
			// Before build, this does nothing.
			return;
		}

		// CONVERT the color
		// SET the color to the material
		Color3f ambientColor = new Color3f (
		                                      color.getRed ( ) / 255.0f,
		                                      color.getGreen ( ) / 255.0f,
		                                      color.getBlue ( ) / 255.0f
		                                   );

		// Components are scaled from 0–255 to 0–1; for example, 128 becomes about 0.502. Ambient,
		// emissive and diffuse all get the same colour.
		material.setAmbientColor ( ambientColor );
		material.setEmissiveColor ( ambientColor );
		material.setDiffuseColor ( ambientColor );
		material.setSpecularColor ( 1.0f, 1.0f, 1.0f );
		material.setShininess ( 100.0f );
		primitive.getAppearance ( ).setMaterial ( material );
	}

	/**
	 * Attempts to apply the transform that this SceneObject currently has.
	 * If applying it fails, the transform group is reset to the identity
	 * transform and the stored transform is reloaded from it.
	 */
	protected void applyTransform() {
	  // If the group rejects the transform, it is reset to identity. loadTransform then copies
	  // identity back, so the field and the group agree again.
	  try {
	    if (transformGroup != null) {
        transformGroup.setTransform ( transform );
      }
	  } catch (Exception e) {
      // Cancel the transform and reload what ever value it is currently set at.
     	transformGroup.setTransform ( new Transform3D ( ) );
     	loadTransform();
	  }
	}

}
