import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Enumeration;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Background;
import javax.media.j3d.BadTransformException;
import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

/**
 a component that may be used to render 3D scenes.
 */

public class Scene3DPanel extends SettingsGroup {
  
  /**
   The initial width of the panel and rendering window.
   */
  private static final int WIDTH = 280;  
  
  /**
   The initial height of the panel and rendering window.
   */
  private static final int HEIGHT = 260;
  
  
  /**
   * Top-left corner shared by the panel and its canvas.
   */
  private static final int ORIGIN = 0;
  
  protected Canvas3D canvas = null;

      protected BranchGroup sceneRoot = null;
      protected SimpleUniverse universe = null;
      protected Transform3D transform = null;

      protected TransformGroup modelGroup = null;
      protected TransformGroup contentGroup = null;

      protected BoundingSphere bounds = null;
      protected Color3f backgroundColor = null;
      protected Background background = null;
      protected Color3f lightColor = null;
      protected Vector3f lightDirection = null;
      protected Color3f ambientColor = null;
      protected AmbientLight ambientLight = null;
      protected DirectionalLight directionalLight = null;
      protected ColorCubeView colorControl = null;
      
      private final double defaultScale = 0.004;
      
      /**
       * One step is a quarter of the default scale. One zoomIn from the start takes 0.004 to
       * 0.005, 25% larger.
       */
      private final double scaleStep = 0.001;

  public Scene3DPanel(SettingsGroup environment) {
    super( null, environment, null );
  }

/**
 Adds a scene object to this component's model.
 <BR>&nbsp;
 @param shape The object being modified.
 */
public void addObject( SceneObject shape ) { getContentGroup().addChild( shape.build() ); }

/**
 Adds the top level node of a hierarchical branch group that represents an object
 in the scene.
 <BR>&nbsp;
 @param group The object being modified.
 */
public void addGroup( BranchGroup group ) { getContentGroup().addChild( group ); }

private void buildScene() {
      // Create the 3D universe rendering root and add contents.
      sceneRoot = new BranchGroup();
      // Capabilities must be set before initialize compiles sceneRoot and adds it to the universe.
      // Java 3D rejects capability changes on compiled or live nodes.
      sceneRoot.setCapability( Group.ALLOW_CHILDREN_EXTEND );
      modelGroup = new TransformGroup();
      modelGroup.setCapability( Group.ALLOW_CHILDREN_EXTEND );
      modelGroup.setCapability( TransformGroup.ALLOW_TRANSFORM_WRITE );
      modelGroup.setCapability( TransformGroup.ALLOW_TRANSFORM_READ );
      
      transform =  new Transform3D();
      // Zooming starts from this scale. zoomIn and zoomOut step from the value stored in
      // modelGroup.
      transform.setScale( defaultScale );
      modelGroup.setTransform( transform );
      
      sceneRoot.addChild( modelGroup );
      
      // Create the light sources and define their lighting effect.
      bounds = new BoundingSphere( new Point3d( 0.0, 0.0, 0.0 ), 500.0 );
      backgroundColor = new Color3f( 0.0f, 0.0f, 0.0f );
      background = new Background( backgroundColor );
      background.setCapability( Background.ALLOW_COLOR_READ );
      background.setCapability( Background.ALLOW_COLOR_WRITE );  
      // The 500-unit sphere at the origin limits where the background, both lights, the rotation
      // behavior and the tools take effect.
      background.setApplicationBounds( bounds );
      
      // The background sits under modelGroup rather than directly under sceneRoot.
      modelGroup.addChild( background );
      
      lightColor = new Color3f( 1.0f, 1.0f, 1.0f );
      lightDirection = new Vector3f( 4.0f, -7.0f, -12.0f );
      ambientColor = new Color3f( 1.0f, 1.0f, 1.0f );

      ambientLight = new AmbientLight( ambientColor );
      ambientLight.setInfluencingBounds( bounds );
      sceneRoot.addChild( ambientLight );
      
      directionalLight = new DirectionalLight( lightColor, lightDirection );
      directionalLight.setInfluencingBounds( bounds );
      sceneRoot.addChild( directionalLight );
      // Group that holds the replaceable scene content.
      contentGroup = new TransformGroup();
      contentGroup.setCapability( Group.ALLOW_CHILDREN_EXTEND );
      contentGroup.setCapability( Group.ALLOW_CHILDREN_READ );
      contentGroup.setCapability( Group.ALLOW_CHILDREN_WRITE );
      contentGroup.setCapability( TransformGroup.ALLOW_TRANSFORM_READ );
      // Content nested under modelGroup is rotated and scaled with the model transform. addObject,
      // addGroup, removeObject and replaceGroup act only on this group's children.
      modelGroup.addChild( contentGroup );
      // Create the control indicators for the custom channel
      // backgrounds.
      String rLabel = getTranslator().getString( "STRING_TAB_R" );
      String gLabel = getTranslator().getString( "STRING_TAB_G" );
      String bLabel = getTranslator().getString( "STRING_TAB_B" );
        // Needs the canvas, so buildScene must run after initialize has created it.
        colorControl = new ColorCubeView( canvas, bounds, rLabel, gLabel, bLabel );
      contentGroup.addChild( colorControl.build() );
      // Add a behavior to support rotation about the object's axes.
      Behavior behavior = new KeyNavigationBehavior( modelGroup );
      // Depends on bounds being assigned earlier in this method.
      behavior.setSchedulingBounds( getSceneBounds() );
      behavior.setEnable( true );
      modelGroup.addChild( behavior );
      
      ObjectBehavior[] tools = ((ModelEditor)getDocument()).getScene().getBehaviors();

      // A null tool array adds no tools and the scene is still built.
      if( tools != null ) {
        for( int i = 0; i < tools.length; i++ ) {
          tools[i].setSchedulingBounds( getSceneBounds() );
          getContentGroup().addChild( tools[i] );
        }
      }    
      getContentGroup().addChild( (( ModelEditor )getDocument()).getViewer().createNode(getContext().getStatusBar()) );
    }

/**
 Returns the color of the panel's background.
 @return The background color.
 */
public Color getBackgroundColor() {
      // AWT's float Color constructor takes components in 0..1, the same range setBackgroundColor
      // produces.
      Color3f color = new Color3f();
      background.getColor( color );
      return new Color( color.x, color.y, color.z );
    }

/**
 Returns information about the region that bounds the 3D scene
 to be rendered.
 @return Spherical volume object containing the scene.
 */
public BoundingSphere getSceneBounds() { return bounds; }

/**
 Accessor method that returns the root node for the 3D scene supported
 by this panel.
 @return The root node of this panel's scene.
 */
public BranchGroup getSceneRoot() { return sceneRoot; }

public Canvas3D getCanvas() {
  return canvas;
}

/**
 Returns the value used by the scene for its initial zoom.
 <BR>&nbsp;
 @return The scale used by the scene's transform.
 */
public double getDefaultScale() { return defaultScale ; }

/**
 Accessor method that returns the node in the scene where 
 scene objects are added.
 @return The node that controls object management in this panel.
 */
public TransformGroup getContentGroup() { return contentGroup; }

/**
 Returns a transform used to locate the point at which the origin
 of the scene should be viewed.
 <BR>&nbsp;
 @return The current view origin.
 */
public Transform3D getTransform() {
  // Refreshes and returns the shared transform field. zoomIn, zoomOut and the next call overwrite
  // this object, and changes to it apply only through setTransform.
  modelGroup.getTransform( transform );
  return transform;
}

/**
 sets up the panel components.
 */
public void initialize() {
      // Null layout means absolute positioning. The canvas is placed at the origin with the
      // panel's own size, 280 by 260.
      setLayout( null );
      setSize( WIDTH, HEIGHT );
      setLocation( ORIGIN, ORIGIN );

      // Create the canvas for the 3D rendering window.
      canvas = new VoxelCanvas( this, SimpleUniverse.getPreferredConfiguration() );
      canvas.setSize( WIDTH, HEIGHT );
      canvas.setLocation( ORIGIN, ORIGIN );
      add( canvas );
      
      // Set up the universe.
      universe = new SimpleUniverse( canvas );
      // Moves the view back so that objects near the origin are visible.
      universe.getViewingPlatform().setNominalViewingTransform();
      
      // Order matters: the canvas must exist before buildScene, and the scene must be complete
      // before compile and addBranchGraph.
      buildScene();
      // Optimize the scene.
      sceneRoot.compile();

      // Add the 3D universe view to the application.
      universe.addBranchGraph( sceneRoot );
      // Establish the non-3D part of the panel.
      super.initialize();
} 

/**
 Removes a scene object from this component's model.
 <BR>&nbsp;
 @param shape The object being removed.
 */
  
public void removeObject( SceneObject shape ) {
    
  // Linear search by identity of user data. count stops at the first matching child. With no match
  // it reaches numChildren and nothing is removed.
  Enumeration children = getContentGroup().getAllChildren();
  int count = 0;
  Node child = null;
  while( children.hasMoreElements() && shape != (child =  (Node)children.nextElement()).getUserData() ) count++;
  if( count < getContentGroup().numChildren() ) { getContentGroup().removeChild( count ); }
}

/**
 Sets the background value of the scene in RGB coordinates.
 <BR>&nbsp;
 @param color  The new background color.
 */
  
public void setBackgroundColor( Color color ) {
  // Converts 0..255 components to 0..1. For example, (255, 128, 0) becomes (1.0, about 0.502,
  // 0.0).
  background.setColor(
    color.getRed() / 255.0f,
    color.getGreen() / 255.0f,
    color.getBlue() / 255.0f );
  }

/**
 Replaces a scene object in this component's model.
 <BR>&nbsp;
 @param group The replacement group.
 */
public void replaceGroup( BranchGroup group ) { 
  // Finds the child whose user data is this same group and puts the group at that index. With no
  // match nothing changes.
  Enumeration children = getContentGroup().getAllChildren();
  int count = 0;
  Node child = null;
  while( children.hasMoreElements() && group != (child =  (Node)children.nextElement()).getUserData() ) count++;
  if( count < getContentGroup().numChildren() ) { getContentGroup().setChild( group, count ); }
}  

/**
 * Sets the local to VWorld coordinates of the scene.
 * <BR>&nbsp;
 * @param transform The new rendering transform.
 */
  public void setTransform( Transform3D transform )
  {
    // A BadTransformException from setTransform is swallowed. Then neither modelGroup nor the
    // transform field changes.
    try
    {
      modelGroup.setTransform( transform );
      // The field now refers to the caller's object, so later zoom calls write into it.
      this.transform = transform;
    }
    catch( BadTransformException problem )
    {
      // An invalid transform is ignored.
    }
  }

/**
 Increases the focal distance of the panel's view.
 */
  public void zoomIn() {
   // Reads the current scale back first so that a transform set elsewhere is kept. From 0.004 this
   // gives 0.005.
   modelGroup.getTransform( transform );
   transform.setScale( transform.getScale() + scaleStep );
   modelGroup.setTransform( transform );
}

  /**
   Decreases the focal distance of the panel's view.
   */
public void zoomOut() {
      modelGroup.getTransform( transform );
      // Subtracts one step from the scale now stored in modelGroup, down to no less than one step.
      transform.setScale( Math.max( scaleStep, transform.getScale() - scaleStep ) );
      modelGroup.setTransform( transform );
    }

/**
 Establishes the preferred size of the panel.
 @return The ideal dimensions of the panel.
 */
public Dimension getPreferredSize() { return new Dimension( WIDTH, HEIGHT ); }

}
