import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.media.j3d.Transform3D;
import javax.swing.JColorChooser;
import javax.swing.JOptionPane;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * The editor logic class for this modelling system
 *
 * @see          JavaMet1183
 */

public class ModelEditor extends JavaMet1183 implements ActionListener {
  
    /** A temporary region of memory where results are stored */
    private JavaMet1125 buffer = null;
  
    /** A helper object used to load images */
    private JavaMet1154 imageLoader = null;
  
    /** A 3D image viewer */
    private JavaMet1142 viewer = null;
  
    /** The model scene */
    private JavaMet1157 scene = null;
  
    /** A dialog used to get transformations from the user */
    private JavaMet1108 rotateDialog = null;
  
    /** A colour chooser */
    private JColorChooser colorChooser = null;
  
    /** Are we already showing a colour chooser */
    private boolean colourDialogOpen = false;
  
    /** Text shown in the 'about' box */
    private static final String ABOUT_TEXT = new String( "JavaMet 1.0 - Build 54\nCopyright 1999 Sample Vendor.\nAll Rights Reserved.\nhttp://www.vendor.example" );
  
    /** The list of images loaded for this system */
    private Vector images = null;
  
    /** The index of the 3D viewer panel in the list of panels */
    public static int viewIndex = 1;
  
    /** The index of the main editor panel in the list of panels */
    public static int editorIndex = 0;
  
    /** The index of the red band image */
    public final static int RED = 0;
  
    /** The index of the green band image */
    public final static int GREEN = 1;
  
    /** The index of the blue band image */
    public final static int BLUE = 2;
    
    /**
     * Creates a new instance of this class.
     */
    
    public ModelEditor( JavaMet1099 par ) { super( par ); }
    
    /**
     * Applies the enhancement ranges from the settings to the band images
     * and rebuilds the composite image from them
     */
    
    private void applyEnhancements() {
      
      // All four images must exist; the composite exists only once at least three band images were
      // loaded, so with fewer bands nothing here runs.
      JavaMet1115 red = getImage( ModelEditor.RED );
      JavaMet1115 green = getImage( ModelEditor.GREEN );
      JavaMet1115 blue = getImage( ModelEditor.BLUE );
      JavaMet1115 composite = getCompositeImage();
      
      try {
	
	if ( red != null && green != null && blue != null && composite != null ) {
	  
	  final int MIN_LEVEL = 0;
	  final int MAX_LEVEL = 255;
	  
	  JavaMet1140 editorPanel = ((JavaMet1140)getEditor().JavaMet846());
	  JavaMet1159 enhanceR = editorPanel.JavaMet749().JavaMet869();
	  JavaMet1159 enhanceG = editorPanel.JavaMet749().JavaMet868();
	  JavaMet1159 enhanceB = editorPanel.JavaMet749().JavaMet867();
	  
	  // Integer.valueOf throws on a missing or non-numeric setting; the catch below then skips
	  // this band, every later band and the composite rebuild.
	  int redLower = Integer.valueOf( getSettings().JavaMet881( "ENHANCE_RED_LOWER" ) ).intValue();
	  int redUpper = Integer.valueOf( getSettings().JavaMet881( "ENHANCE_RED_UPPER" ) ).intValue();
	  
	  // Both bounds must lie in 0..255; a band with an out-of-range bound keeps its current
	  // levels, but the composite is still rebuilt from all three.
	  if ( redLower >= MIN_LEVEL && redLower <= MAX_LEVEL && redUpper >= MIN_LEVEL && redUpper <= MAX_LEVEL ) {
	    red.JavaMet627( JavaMet885().JavaMet583(), redLower, redUpper );
	    enhanceR.JavaMet823( redLower, redUpper );
	  }
	  
	  int greenLower = Integer.valueOf( getSettings().JavaMet881( "ENHANCE_GREEN_LOWER" ) ).intValue();
	  int greenUpper = Integer.valueOf( getSettings().JavaMet881( "ENHANCE_GREEN_UPPER" ) ).intValue();
	  
	  if ( greenLower >= MIN_LEVEL && greenLower <= MAX_LEVEL && greenUpper >= MIN_LEVEL && greenUpper <= MAX_LEVEL ) {
	    green.JavaMet627( JavaMet885().JavaMet583(), greenLower, greenUpper );
	    enhanceG.JavaMet823( greenLower, greenUpper );
	  }
	  
	  int blueLower = Integer.valueOf( getSettings().JavaMet881( "ENHANCE_BLUE_LOWER" ) ).intValue();
	  int blueUpper = Integer.valueOf( getSettings().JavaMet881( "ENHANCE_BLUE_UPPER" ) ).intValue();
	  
	  if ( blueLower >= MIN_LEVEL && blueLower <= MAX_LEVEL && blueUpper >= MIN_LEVEL && blueUpper <= MAX_LEVEL ) {
	    blue.JavaMet627( JavaMet885().JavaMet583(), blueLower, blueUpper );
	    enhanceB.JavaMet823( blueLower, blueUpper );
	  }
	  
	  // rebuild the composite from the enhanced bands
	  
	  composite.JavaMet639( JavaMet885().JavaMet583(), red, green, blue );
	  // Code 30 is the event JavaMet839 handles to push the new ranges into the viewer.
	  JavaMet904( null, new JavaMet1188( 30 ) );
	}
	
      } catch ( Exception e ) {
	// missing or malformed settings leave the images unchanged
      }
    }
    
    /**
     * Loads the images and builds the composite image, exits if the
     * images could not be loaded
     */
  
    private void initImages() {
		  
	// Any load failure, including a failure of the built-in defaults, ends the program with status
	// -1, so the code below never runs without images.
	try {
          
	    // load the image objects into the buffers
	    
	    loadImageList();
	  
	} catch ( Exception e ) {
          
	    // show error message
          
	    String message = JavaMet885().JavaMet585().JavaMet747( "STRING_ERROR_LOAD_DEFAULT" );
	    JavaMet885().JavaMet1029( e, message, 2 );
	    System.exit( -1 );
	}
	  
	// get some default parameter values
	  
	int height = getSettings().JavaMet671();
	// RED, GREEN and BLUE are indexes 0..2, so at least three images are needed before a composite
	// can be built.
	int bands = getSettings().JavaMet672();
	
	// add a composite image of the three bands
	
	if ( images != null && images.size() > ModelEditor.BLUE ) {
	    // The composite is appended after the bands, e.g. three bands put it at index 3;
	    // getCompositeImage relies on it being the last element.
	    images.add( new JavaMet1115( imageLoader, imageLoader.JavaMet782( JavaMet885().JavaMet583(), 
		((JavaMet1115)(images.get( ModelEditor.RED ))).JavaMet632(),
		((JavaMet1115)(images.get( ModelEditor.GREEN ))).JavaMet632(), 
		((JavaMet1115)(images.get( ModelEditor.BLUE ))).JavaMet632() ),
		bands, height ) );
	}
    }
    
    /**
     * Returns the view panel used by this editor
     *
     * @return the view panel
     */
    
    public JavaMet1155 getView() {
        
      // Panels are looked up by position, so changing viewIndex or editorIndex changes which panel
      // these getters return.
      return (JavaMet1155)JavaMet541.get( ModelEditor.viewIndex );
    }
    
    /**
     * Return a string describing this application
     *
     * @return the about text
     */
    
    public String getAboutText() {
      return ModelEditor.ABOUT_TEXT;
    }
    
    /**
     * Returns the model scene used by this editor
     * 
     * @return the scene to modify
     */
    
    public JavaMet1157 getScene() { return scene; }
    
    /**
     * Returns the composite image extracted from this system
     *
     * @return the composite image
     */
    
    public JavaMet1115 getCompositeImage() { 
      // Four or more images means three bands plus the composite, which initImages always appends
      // last; fewer means there is no composite.
      if ( images != null && images.size() > ModelEditor.BLUE + 1 )
	return (JavaMet1115)(images.get( images.size() - 1 ));
	
      return null;
    }
    
    /**
     * Returns the image indicated extracted from this system
     *
     * @param i which image is required
     * @return the image, or null if there is none at that index
     */
    
    public JavaMet1115 getImage( int i ) {
      // An index outside the list gives null rather than an exception.
      if ( images != null && i >= 0 && i < images.size() )
	return (JavaMet1115)images.get( i );
      
      return null;
    }
    
    /**
     * Returns the editor panel used by this editor
     *
     * @return the editor panel
     */
    
    public JavaMet1178 getEditor() {
        
      return (JavaMet1178)JavaMet541.get( ModelEditor.editorIndex );
    }
    
    /**
     * Returns the settings used for this application
     *
     * @return the settings
     */

    public JavaMet1121 getSettings() {
      // Assumes JavaMet885() is a JavaMet1143; otherwise the cast throws ClassCastException.
      return ( (JavaMet1143)JavaMet885() ).JavaMet762();
    }
    
    /**
     * A temporary set of results for calculations
     *
     * @return the buffer to store temporary results in
     */
    
    public JavaMet1125 getBuffer() { return buffer; }
    
    /**
     * Return the image loader used by this application
     *
     * @return the image loader
     */
    
    public JavaMet1154 getImageLoader() { return imageLoader; }
    
    /**
     * Return the 3D image viewer used by this application
     *
     * @return the 3D image viewer
     */
    
    public JavaMet1142 getViewer() { return viewer; }
    
    /**
     * Return buffer contained within the viewer
     * 
     * @return the buffer contained within the viewer
     */
    
    public JavaMet1125 getViewerBuffer() { return viewer.JavaMet759(); }
  
    /**
     * Is it possible to send data by email on this system?
     *
     * @return the result
     */
    
    protected boolean canSendMail() {
      
      String mailHost = null;
      String mailToName = null;
      String mailToAddress = null;
      String exerciseName = null;
      
      // A failed lookup of any key means mail is not available.
      try {
	mailHost = getSettings().JavaMet881( "MAIL_HOST" );
	mailToName = getSettings().JavaMet881( "MAIL_SUBMIT_TO_NAME" );
	mailToAddress = getSettings().JavaMet881( "MAIL_SUBMIT_TO_ADDRESS" );
	exerciseName = getSettings().JavaMet881( "EXERCISE_NAME" );
	
      } catch ( Exception e ) { return false; }
	
      if ( mailHost == null || mailToName == null || mailToAddress == null || exerciseName == null )
	return false;

      // Host and address must be non-empty; the recipient name and exercise name may be empty
      // strings.
      if ( mailHost.length() <= 0 || mailToAddress.length() <= 0 )
	return false;

      return true;
    }
    
    /** 
     * Loads that set of images used by the display and modelling system,
     * shows a progress dialog as it does so. If an image could not be loaded
     * from the given URL the defaults built into the system are used.
     *
     * @exception FileNotFoundException if an error occured accessing image
     * @exception MalformedURLException if an error occured accessing image
     */
    
    private void loadImageList() throws MalformedURLException, FileNotFoundException, Exception, IOException {
      JavaMet1121 object = getSettings();
      int width = object.JavaMet670();
      int height = object.JavaMet671();
      int bands = object.JavaMet672();
      int imageCount = object.JavaMet674();
      // The loader is created before either list is tried, so it serves both the fallback images
      // and the later composite.
      imageLoader = new JavaMet1154( object.JavaMet676() );
            
      // The progress count comes from imageCount, while the loops run over the URL arrays, whose
      // lengths may differ.
      JavaMet885().JavaMet583().JavaMet646( "STRING_PROGRESS_LOAD_IMAGES", imageCount );
            
      // Any failure in the configured list discards what was loaded and starts again from the
      // defaults; a failure there propagates to initImages.
      try {
	
	// load up normal image objects
	
	images = new Vector( imageCount );
	URL[] loadList = object.JavaMet664();
		
	for ( int i = 0; i < loadList.length; i++ ) {
	  images.add( new JavaMet1115( imageLoader, imageLoader.JavaMet779( loadList[i], width, height, bands ), bands, height ) );
	  JavaMet885().JavaMet583().JavaMet645();
	}
      
      } catch ( Exception e ) {

	// use defaults
          
	JavaMet885().JavaMet583().JavaMet647();
	JavaMet885().JavaMet583().JavaMet646( "STRING_PROGRESS_LOAD_DEFAULT_IMAGES", imageCount );
	// A fresh vector drops partly loaded images so the bands start again at index RED.
	images = new Vector( imageCount );
	URL[] defaultList = object.JavaMet663();
        
	for ( int i = 0; i < defaultList.length; i++ ) {
	  images.add( new JavaMet1115( imageLoader, imageLoader.JavaMet779( defaultList[i], width, height, bands ), bands, height ) );
	  JavaMet885().JavaMet583().JavaMet645();
	}
            
      } finally {
	// Runs on both paths, so on fallback JavaMet647 is called twice.
	JavaMet885().JavaMet583().JavaMet647();
      }
    }
    
    /**
     * Show the 3D settings panel and allow the user to change values
     */
    
    protected void edit3DView() {
      
      JavaMet1156 viewPanel = (JavaMet1156)getView().JavaMet846();
      JavaMet1166 model = viewPanel.JavaMet789();
      Transform3D transform3D = model.JavaMet856();      
      // The transform holds radians; the dialog works in degrees, and the values are converted
      // back after it closes.
      Point3d rotations = JavaMet1123.JavaMet1035( transform3D );
      
      rotations.x = Math.toDegrees( rotations.x );
      rotations.y = Math.toDegrees( rotations.y );
      rotations.z = Math.toDegrees( rotations.z );
      
      int state = getView().JavaMet785();
      // The scale is taken before the dialog; the dialog starts at 100 and the new scale is
      // percent / 100 times the old one, e.g. old 2.0 and 50 gives 1.0.
      double scale = transform3D.getScale();
      
      // Only bit 0 of the view state is passed on, and only bit 0 is rebuilt below, so other bits
      // are not carried back to JavaMet788.
      rotateDialog.JavaMet616( rotations, 100.0, (state & 1) == 1, model.JavaMet850() );
      final int MARGIN = 50;
      
      JavaMet885().setEnabled( false );
      rotateDialog.JavaMet612( JavaMet885() );
      rotateDialog.toFront();
      rotateDialog.setVisible( true );

      // The result is read right after setVisible, so this relies on the dialog returning only
      // once it is closed; when JavaMet617 is true the model is left as it was.
      if ( !rotateDialog.JavaMet617() ) {
	
	if ( rotateDialog.JavaMet1032() != null )
	  model.JavaMet858( rotateDialog.JavaMet1032() );
	    
	rotations = rotateDialog.JavaMet614();
      
	rotations.x = Math.toRadians( rotations.x );
	rotations.y = Math.toRadians( rotations.y );
	rotations.z = Math.toRadians( rotations.z );

	Vector3d rotVector = new Vector3d( rotations.x, rotations.y, rotations.z );
	Transform3D rotationTransform = new Transform3D();
	rotationTransform.setEuler( rotVector );
	// setIdentity clears any translation as well, so the new transform is pure rotation; the scale
	// is set after mul because setIdentity would reset it.
	transform3D.setIdentity();
	transform3D.mul( rotationTransform );
	transform3D.setScale( ( rotateDialog.JavaMet615() / 100.0 ) * scale );
	
	int flags = 0x00000000;

	if ( rotateDialog.JavaMet613() )
	  flags |= 1;
	
	model.JavaMet860( transform3D );
	getView().JavaMet788( flags );
	
 	JavaMet904( null, new JavaMet1188( 21 ) );
      }
    }
    
    /**
     * Show the 'about' box
     */
    
    protected void showAbout() {  
      JavaMet885().JavaMet1030( ModelEditor.ABOUT_TEXT, 0 );
    }

    /**
     * Show colour chooser and update the selected colour
     */
    
    protected void chooseColour() {
      // Prevents a second chooser while one is open; a repeated request only beeps.
      if ( colourDialogOpen == false ) {
	
	colourDialogOpen = true;
	JavaMet1123 object = getScene().JavaMet796();
		
	if ( object != null ) {
	  // showDialog blocks until the chooser closes and returns null when no colour was chosen, in
	  // which case the shape keeps its colour.
	  Color newColour = JColorChooser.showDialog( JavaMet885(),
	  JavaMet885().JavaMet585().JavaMet747( "STRING_COLOUR_CHOOSER_TITLE" ), object.JavaMet1036() );
      
	  if ( newColour != null ) {
	    object.JavaMet689( new JavaMet1114( newColour ) );
	    JavaMet904( null, new JavaMet1188( 3 ) );
	  }
	}
      
	colourDialogOpen = false;
      
      } else 
	Toolkit.getDefaultToolkit().beep();
    }
    
    /**
     * Adds a cuboid shape to the scene
     */
    
    protected void addCuboid() { 
      getScene().JavaMet802();
      JavaMet904( null, new JavaMet1188( 10 ) );
      JavaMet904( null, new JavaMet1188( 12 ) );      
    }
  
    /**
     * Deletes the currently selected object from the scene
     */
    
    protected void deleteSelected() {
      // Does nothing when no shape is selected.
      if ( getScene().JavaMet796() != null ) {
        
	getScene().JavaMet811();
	JavaMet904( null, new JavaMet1188( 11 ) );
	JavaMet904( null, new JavaMet1188( 12 ) );
	JavaMet904( null, new JavaMet1188( 20 ) );
      }
    }
    
    /**
     * Adds a ellipsoid shape to the scene
     */
    
    protected void addEllipsoid() { 
        
      getScene().JavaMet804();
      JavaMet904( null, new JavaMet1188( 10 ) );
      JavaMet904( null, new JavaMet1188( 12 ) );
    }
    
    /**
     * Inserts a copy of the main buffer into the scene
     */
    
    protected void insertBuffer() { 
        
      getScene().JavaMet805( buffer );
      JavaMet904( null, new JavaMet1188( 10 ) );
      JavaMet904( null, new JavaMet1188( 12 ) );
    }
    
    /**
     * Inserts a 'test cube' into the current scene
     */
    
    protected void insertCuboid() {    
        
      getScene().JavaMet803( buffer );
      JavaMet904( null, new JavaMet1188( 10 ) );
      JavaMet904( null, new JavaMet1188( 12 ) );
    }
    
    /**
     * Select the next object in the scene
     */
    
    protected void selectNext() { 
      getScene().JavaMet801();
      JavaMet904( null, new JavaMet1188( 12 ) );
    }
    
    /**
     * Select the previous object in the scene
     */
    
    protected void selectPrevious() { 
        
      getScene().JavaMet794();
      JavaMet904( null, new JavaMet1188( 12 ) );
    }
    
    /**
     * Mark all of the shapes as active in the list
     */
    
    protected void showAll() {  
      getScene().JavaMet809();
      
      Vector list = getScene().JavaMet797();
         
      for ( int i = 0; i < list.size(); i++ )
	((JavaMet1123)list.get( i )).JavaMet702(); 
	
      // Event 20 is sent only when the scene has shapes.
      if ( list.size() > 0 ) {
	JavaMet904( null, new JavaMet1188( 20 ) );
      }
      
      // The current selection is passed to JavaMet814 again after every shape has been marked.
      if ( getScene().JavaMet796() != null )
	getScene().JavaMet814( getScene().JavaMet796() );
    }
    
    
    /**
     * Tell the viewer to show the whole scene
     */
    
    protected void showSmartView() {  
      getView().JavaMet787();
    }
    
    /**
     * Send current settings to the given address. This will show
     * an OK dialog on success and an error dialog on failure
     */
    
    protected void sendMail() {
    
      // Returns silently when the mail settings are incomplete.
      if ( !canSendMail() )
	return;
      
      try {
	
	String mailHost = getSettings().JavaMet881( "MAIL_HOST" );
        String mailToName = getSettings().JavaMet881( "MAIL_SUBMIT_TO_NAME" );
        String mailToAddress = getSettings().JavaMet881( "MAIL_SUBMIT_TO_ADDRESS" );
	String exerciseName = getSettings().JavaMet881( "EXERCISE_NAME" );
	  
	// get user identity
	
	String promptText = JavaMet885().JavaMet585().JavaMet747( "STRING_MAIL_CODE" );
	// A cancelled input dialog returns null, which concatenates as "null" in the code; a null
	// email address is passed on as is.
	String submitCode = new String( exerciseName + ":" + JOptionPane.showInputDialog( promptText ) );
	String submitEmail = JOptionPane.showInputDialog( JavaMet885().JavaMet585().JavaMet747( "STRING_MAIL_EMAIL" ) );
	
	// create header text
	
	String messageText = new String();
	
	JavaMet1140 editorPanel = ((JavaMet1140)getEditor().JavaMet846());
	JavaMet1159 enhanceR = editorPanel.JavaMet749().JavaMet869();
	JavaMet1159 enhanceG = editorPanel.JavaMet749().JavaMet868();
	JavaMet1159 enhanceB = editorPanel.JavaMet749().JavaMet867();
	
	// The ranges reported come from the enhancement panel, not from the settings.
	messageText += new String( "ENHANCE_RED_LOWER = " + enhanceR.JavaMet818() + "\n" );
	messageText += new String( "ENHANCE_RED_UPPER = " + enhanceR.JavaMet820() + "\n" );
	messageText += new String( "ENHANCE_GREEN_LOWER = " + enhanceG.JavaMet818() + "\n" );
	messageText += new String( "ENHANCE_GREEN_UPPER = " + enhanceG.JavaMet820() + "\n" );
	messageText += new String( "ENHANCE_BLUE_LOWER = " + enhanceB.JavaMet818() + "\n" );
	messageText += new String( "ENHANCE_BLUE_UPPER = " + enhanceB.JavaMet820() + "\n" );
	
        // Any failure while sending is reported through the failure dialog below.
        JavaMet899( 
	  mailHost,
	  mailToName, 
	  mailToAddress,
	  submitCode,
	  submitEmail,
	  messageText + scene.JavaMet813(),
	  null,
	  false );
	    
	// look up text to use in dialog box below
	
	String successMessage = JavaMet885().JavaMet585().JavaMet747( "STRING_MAIL_SUCCESS" );
	JavaMet885().JavaMet1030( successMessage, 0 );
		            
      } catch ( Exception e ) {
          
	// look up something to use in error dialog
	
	String errorString = JavaMet885().JavaMet585().JavaMet747( "STRING_MAIL_FAIL" );
	JavaMet885().JavaMet1029( e, errorString, 2 );
      }
    }

    /**
     * Refresh all of the shapes in the scene and notify the panels
     */

    protected void synchronise() { 
      Vector list = getScene().JavaMet797();

      for ( int i = 0; i < list.size(); i++ ) {
	((JavaMet1123)list.get( i )).JavaMet702();
      }
      
      // Events 20 and 1 are sent only for a non-empty scene; event 21 is always sent.
      if ( list.size() > 0 ) {
	JavaMet904( null, new JavaMet1188( 20 ) );
	JavaMet904( null, new JavaMet1188( 1 ) );
      }
      
      JavaMet904( null, new JavaMet1188( 21 ) );
    }
    
    /**
     * Initialize Swing and Java3D objects required by this application
     */
  
    public void JavaMet837() { 
      
      // Dialog, buffer and scene exist before initImages so that a load failure cannot leave them
      // half built.
      rotateDialog = new JavaMet1108( ((JavaMet1143)JavaMet885()) );
      buffer = new JavaMet1125( 1000 );
      buffer.clear();
      
      // create an empty scene
      
      JavaMet1121 settings = getSettings();
      Color[] colours = settings.JavaMet665();
      Color background = settings.JavaMet668();
      scene = new JavaMet1157( this, colours, background );
      
      new JColorChooser();
      initImages();
      // The viewer takes the composite image, so initImages must have run first.
      viewer = new JavaMet1142( JavaMet885().JavaMet583(), getCompositeImage(), settings.JavaMet673() );
      // applyEnhancements and the view lookup below come after this call, and the viewer is built
      // before it.
      super.JavaMet837();
      scene.JavaMet808();

      applyEnhancements();
            
      // check for mail capability

      ((JavaMet1156)((getView()).JavaMet846())).JavaMet791().JavaMet712( canSendMail() );
      synchronise();    
    }
    
    /**
     * Releases resources and requests a garbage collection
     */
    
    public void JavaMet838() {
      super.JavaMet838(); 
      // Both calls only request finalization and collection; the JVM may defer them.
      System.runFinalization();
      System.gc();
    }
    
    /**
     * React to state change in enhancement panel
     *
     * @param sender who sent this message
     * @param event what happened
     */
    
    public void JavaMet839( JavaMet1148 sender, JavaMet1169 event ) {   
      // The base class handles the event first; only code 30 is handled here.
      super.JavaMet839( sender, event );

      switch ( event.JavaMet1046() ) {
        
        case 30:
	  
	  JavaMet1150 enhancer = ((JavaMet1140)getEditor().JavaMet846()).JavaMet751();
	  
	  // spray ranges in the local enhancement panel into the real renderer 
				  
	  JavaMet1121 object = getSettings();
	  // The viewer is rebuilt from the composite, which applyEnhancements has already updated.
	  getViewer().JavaMet757( JavaMet885().JavaMet583(), getCompositeImage(), object.JavaMet673() );
	  enhancer.JavaMet1042().JavaMet755();
	  
	  // spray changes to any selected objects
	  
	  JavaMet1123 selection = getScene().JavaMet796();

	  if ( selection != null )
	    selection.JavaMet702();
	  
	  // Each component gets event 21 then event 20, with the original sender.
	  for( int i = 0; i < JavaMet886(); i++ ) {
	    JavaMet1148 component = JavaMet889( i );
	    component.JavaMet776( sender, new JavaMet1188( 21 ) );
	    component.JavaMet776( sender, new JavaMet1188( 20 ) );
	  }

	  break;
      }      
    }
    
    /**
     * Callback for clicks on widgets directly associated with this application.
     * Refer to the help panel for descriptions of each function.
     *
     * @param ev the ActionEvent object containing details of this callback
     */
  
    public void actionPerformed( ActionEvent ev ) {
      // The base class sees every command first; the checks below are independent, and each
      // command matches at most one of them.
      super.actionPerformed( ev );

      if ( ev.getActionCommand().equals( "MENU_BUTTON_3DVIEW" ) )
	edit3DView();
	
      if ( ev.getActionCommand().equals( "MENU_BUTTON_CUBOID" ) )
	addCuboid();

      if ( ev.getActionCommand().equals( "MENU_BUTTON_ELLIPSOID" ) )
	addEllipsoid();
	
      if ( ev.getActionCommand().equals( "MENU_BUTTON_INSERT_CUBOID" ) )
	insertCuboid();
	
      if ( ev.getActionCommand().equals( "MENU_BUTTON_SHOW_ALL" ) )
	showAll();

      // The LOAD command sends mail.
      if ( ev.getActionCommand().equals( "MENU_BUTTON_LOAD" ) )
	sendMail();
	
      if ( ev.getActionCommand().equals( "MENU_BUTTON_ABOUT" ) )
	showAbout();

      if ( ev.getActionCommand().equals( "MENU_BUTTON_SYNCH" ) )
	synchronise();
	
      if ( ev.getActionCommand().equals( "MENU_BUTTON_INSERT" ) )
	insertBuffer();

      if ( ev.getActionCommand().equals( "MENU_BUTTON_PREVIOUS" ) )
	selectPrevious();
	
      if ( ev.getActionCommand().equals( "MENU_BUTTON_NEXT" ) )
	selectNext();

      if ( ev.getActionCommand().equals( "MENU_BUTTON_COLOUR" ) )
	chooseColour();

      if ( ev.getActionCommand().equals( "MENU_BUTTON_DELETE" ) )
	deleteSelected();

      if ( ev.getActionCommand().equals( "MENU_BUTTON_SMARTVIEW" ) )
	showSmartView();
    }  
}
