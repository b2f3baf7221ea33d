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
 * @see          Document
 */

public class ModelEditor extends Document implements ActionListener {
  
    /** A temporary region of memory where results are stored */
    private VoxelMap buffer = null;
  
    /** A helper object used to load images */
    private ImageProcessor imageProcessor = null;
  
    /** A 3D image viewer */
    private VoxelShape viewer = null;
  
    /** The model scene */
    private ObjectSet scene = null;
  
    /** A dialog used to get transformations from the user */
    private SettingsDialog rotateDialog = null;
  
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
    
    public ModelEditor( MainPanel par ) { super( par ); }
    
    /**
     * Applies the enhancement ranges from the settings to the band images
     * and rebuilds the composite image from them
     */
    
    private void applyEnhancements() {
      
      // All four images must exist; the composite exists only once at least three band images were
      // loaded, so with fewer bands nothing here runs.
      PixelBuffer red = getImage( ModelEditor.RED );
      PixelBuffer green = getImage( ModelEditor.GREEN );
      PixelBuffer blue = getImage( ModelEditor.BLUE );
      PixelBuffer composite = getCompositeImage();
      
      try {
	
	if ( red != null && green != null && blue != null && composite != null ) {
	  
	  final int MIN_LEVEL = 0;
	  final int MAX_LEVEL = 255;
	  
	  ImagePanel editorPanel = ((ImagePanel)getEditor().getPanel());
	  RangeSlider enhanceR = editorPanel.getControls().getRedSlider();
	  RangeSlider enhanceG = editorPanel.getControls().getGreenSlider();
	  RangeSlider enhanceB = editorPanel.getControls().getBlueSlider();
	  
	  // Integer.valueOf throws on a missing or non-numeric setting; the catch below then skips
	  // this band, every later band and the composite rebuild.
	  int redLower = Integer.valueOf( getSettings().getParameter( "ENHANCE_RED_LOWER" ) ).intValue();
	  int redUpper = Integer.valueOf( getSettings().getParameter( "ENHANCE_RED_UPPER" ) ).intValue();
	  
	  // Both bounds must lie in 0..255; a band with an out-of-range bound keeps its current
	  // levels, but the composite is still rebuilt from all three.
	  if ( redLower >= MIN_LEVEL && redLower <= MAX_LEVEL && redUpper >= MIN_LEVEL && redUpper <= MAX_LEVEL ) {
	    red.render( getApp().getStatusBar(), redLower, redUpper );
	    enhanceR.setValues( redLower, redUpper );
	  }
	  
	  int greenLower = Integer.valueOf( getSettings().getParameter( "ENHANCE_GREEN_LOWER" ) ).intValue();
	  int greenUpper = Integer.valueOf( getSettings().getParameter( "ENHANCE_GREEN_UPPER" ) ).intValue();
	  
	  if ( greenLower >= MIN_LEVEL && greenLower <= MAX_LEVEL && greenUpper >= MIN_LEVEL && greenUpper <= MAX_LEVEL ) {
	    green.render( getApp().getStatusBar(), greenLower, greenUpper );
	    enhanceG.setValues( greenLower, greenUpper );
	  }
	  
	  int blueLower = Integer.valueOf( getSettings().getParameter( "ENHANCE_BLUE_LOWER" ) ).intValue();
	  int blueUpper = Integer.valueOf( getSettings().getParameter( "ENHANCE_BLUE_UPPER" ) ).intValue();
	  
	  if ( blueLower >= MIN_LEVEL && blueLower <= MAX_LEVEL && blueUpper >= MIN_LEVEL && blueUpper <= MAX_LEVEL ) {
	    blue.render( getApp().getStatusBar(), blueLower, blueUpper );
	    enhanceB.setValues( blueLower, blueUpper );
	  }
	  
	  // rebuild the composite from the enhanced bands
	  
	  composite.combine( getApp().getStatusBar(), red, green, blue );
	  // Code 30 is the event onEvent handles to push the new ranges into the viewer.
	  broadcast( null, new EditEvent( EditEvent.IMAGE_CHANGED ) );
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
          
	    String message = getApp().getStringTable().getString( "STRING_ERROR_LOAD_DEFAULT" );
	    getApp().showError( e, message, 2 );
	    System.exit( -1 );
	}
	  
	// get some default parameter values
	  
	int height = getSettings().getImageHeight();
	// RED, GREEN and BLUE are indexes 0..2, so at least three images are needed before a composite
	// can be built.
	int width = getSettings().getImageWidth();
	
	// add a composite image of the three bands
	
	if ( images != null && images.size() > ModelEditor.BLUE ) {
	    // The composite is appended after the bands, e.g. three bands put it at index 3;
	    // getCompositeImage relies on it being the last element.
	    images.add( new PixelBuffer( imageProcessor, imageProcessor.composite( getApp().getStatusBar(), 
		((PixelBuffer)(images.get( ModelEditor.RED ))).getOriginalPixels(),
		((PixelBuffer)(images.get( ModelEditor.GREEN ))).getOriginalPixels(), 
		((PixelBuffer)(images.get( ModelEditor.BLUE ))).getOriginalPixels() ),
		width, height ) );
	}
    }
    
    /**
     * Returns the view panel used by this editor
     *
     * @return the view panel
     */
    
    public RegressionTool getView() {
        
      // Panels are looked up by position, so changing viewIndex or editorIndex changes which panel
      // these getters return.
      return (RegressionTool)views.get( ModelEditor.viewIndex );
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
    
    public ObjectSet getScene() { return scene; }
    
    /**
     * Returns the composite image extracted from this system
     *
     * @return the composite image
     */
    
    public PixelBuffer getCompositeImage() { 
      // Four or more images means three bands plus the composite, which initImages always appends
      // last; fewer means there is no composite.
      if ( images != null && images.size() > ModelEditor.BLUE + 1 )
	return (PixelBuffer)(images.get( images.size() - 1 ));
	
      return null;
    }
    
    /**
     * Returns the image indicated extracted from this system
     *
     * @param i which image is required
     * @return the image, or null if there is none at that index
     */
    
    public PixelBuffer getImage( int i ) {
      // An index outside the list gives null rather than an exception.
      if ( images != null && i >= 0 && i < images.size() )
	return (PixelBuffer)images.get( i );
      
      return null;
    }
    
    /**
     * Returns the editor panel used by this editor
     *
     * @return the editor panel
     */
    
    public VectorListPanel getEditor() {
        
      return (VectorListPanel)views.get( ModelEditor.editorIndex );
    }
    
    /**
     * Returns the settings used for this application
     *
     * @return the settings
     */

    public ImageParameters getSettings() {
      // Assumes getApp() is a ProxiedApplication; otherwise the cast throws ClassCastException.
      return ( (ProxiedApplication)getApp() ).getParameters();
    }
    
    /**
     * A temporary set of results for calculations
     *
     * @return the buffer to store temporary results in
     */
    
    public VoxelMap getBuffer() { return buffer; }
    
    /**
     * Return the image loader used by this application
     *
     * @return the image loader
     */
    
    public ImageProcessor getImageProcessor() { return imageProcessor; }
    
    /**
     * Return the 3D image viewer used by this application
     *
     * @return the 3D image viewer
     */
    
    public VoxelShape getViewer() { return viewer; }
    
    /**
     * Return buffer contained within the viewer
     * 
     * @return the buffer contained within the viewer
     */
    
    public VoxelMap getViewerBuffer() { return viewer.getVoxelMap(); }
  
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
	mailHost = getSettings().getParameter( "MAIL_HOST" );
	mailToName = getSettings().getParameter( "MAIL_SUBMIT_TO_NAME" );
	mailToAddress = getSettings().getParameter( "MAIL_SUBMIT_TO_ADDRESS" );
	exerciseName = getSettings().getParameter( "EXERCISE_NAME" );
	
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
      ImageParameters settings = getSettings();
      int fileType = settings.getFileType();
      int height = settings.getImageHeight();
      int width = settings.getImageWidth();
      int imageCount = settings.getFileCount();
      // The loader is created before either list is tried, so it serves both the fallback images
      // and the later composite.
      imageProcessor = new ImageProcessor( settings.getApplet() );
            
      // The progress count comes from imageCount, while the loops run over the URL arrays, whose
      // lengths may differ.
      getApp().getStatusBar().begin( "STRING_PROGRESS_LOAD_IMAGES", imageCount );
            
      // Any failure in the configured list discards what was loaded and starts again from the
      // defaults; a failure there propagates to initImages.
      try {
	
	// load up normal image objects
	
	images = new Vector( imageCount );
	URL[] loadList = settings.getNumberedUrls();
		
	for ( int i = 0; i < loadList.length; i++ ) {
	  images.add( new PixelBuffer( imageProcessor, imageProcessor.loadPixels( loadList[i], fileType, height, width ), width, height ) );
	  getApp().getStatusBar().tick();
	}
      
      } catch ( Exception e ) {

	// use defaults
          
	getApp().getStatusBar().end();
	getApp().getStatusBar().begin( "STRING_PROGRESS_LOAD_DEFAULT_IMAGES", imageCount );
	// A fresh vector drops partly loaded images so the bands start again at index RED.
	images = new Vector( imageCount );
	URL[] defaultList = settings.getChannelUrls();
        
	for ( int i = 0; i < defaultList.length; i++ ) {
	  images.add( new PixelBuffer( imageProcessor, imageProcessor.loadPixels( defaultList[i], fileType, height, width ), width, height ) );
	  getApp().getStatusBar().tick();
	}
            
      } finally {
	// Runs on both paths, so on fallback end is called twice.
	getApp().getStatusBar().end();
      }
    }
    
    /**
     * Show the 3D settings panel and allow the user to change values
     */
    
    protected void edit3DView() {
      
      ThreeDPanel viewPanel = (ThreeDPanel)getView().getPanel();
      Scene3DPanel model = viewPanel.getSceneCanvas();
      Transform3D transform3D = model.getTransform();      
      // The transform holds radians; the dialog works in degrees, and the values are converted
      // back after it closes.
      Point3d rotations = AbstractObject3D.extractRotation( transform3D );
      
      rotations.x = Math.toDegrees( rotations.x );
      rotations.y = Math.toDegrees( rotations.y );
      rotations.z = Math.toDegrees( rotations.z );
      
      int state = getView().getColorMode();
      // The scale is taken before the dialog; the dialog starts at 100 and the new scale is
      // percent / 100 times the old one, e.g. old 2.0 and 50 gives 1.0.
      double scale = transform3D.getScale();
      
      // Only bit 0 of the view state is passed on, and only bit 0 is rebuilt below, so other bits
      // are not carried back to setColorMode.
      rotateDialog.setValues( rotations, 100.0, (state & VoxelShape.COLOR_GREYSCALE) == VoxelShape.COLOR_GREYSCALE, model.getBackgroundColor() );
      
      getApp().setEnabled( false );
      rotateDialog.centerOn( getApp() );
      rotateDialog.toFront();
      rotateDialog.setVisible( true );

      // The result is read right after setVisible, so this relies on the dialog returning only
      // once it is closed; when isCancelled is true the model is left as it was.
      if ( !rotateDialog.isCancelled() ) {
	
	if ( rotateDialog.getBackgroundColor() != null )
	  model.setBackgroundColor( rotateDialog.getBackgroundColor() );
	    
	rotations = rotateDialog.getRotation();
      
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
	transform3D.setScale( ( rotateDialog.getScale() / 100.0 ) * scale );
	
	int flags = VoxelShape.COLOR_NONE;

	if ( rotateDialog.isColorByFrequency() )
	  flags |= VoxelShape.COLOR_GREYSCALE;
	
	model.setTransform( transform3D );
	getView().setColorMode( flags );
	
 	broadcast( null, new EditEvent( EditEvent.EVENT_21 ) );
      }
    }
    
    /**
     * Show the 'about' box
     */
    
    protected void showAbout() {  
      getApp().showMessage( ModelEditor.ABOUT_TEXT, 0 );
    }

    /**
     * Show colour chooser and update the selected colour
     */
    
    protected void chooseColour() {
      // Prevents a second chooser while one is open; a repeated request only beeps.
      if ( colourDialogOpen == false ) {
	
	colourDialogOpen = true;
	AbstractObject3D object = getScene().getCurrent();
		
	if ( object != null ) {
	  // showDialog blocks until the chooser closes and returns null when no colour was chosen, in
	  // which case the shape keeps its colour.
	  Color newColour = JColorChooser.showDialog( getApp(),
	  getApp().getStringTable().getString( "STRING_COLOUR_CHOOSER_TITLE" ), object.getDefaultColour() );
      
	  if ( newColour != null ) {
	    object.setDefaultColour( new RgbColor( newColour ) );
	    broadcast( null, new EditEvent( EditEvent.COLOUR_CHANGED ) );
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
      getScene().addCuboid();
      broadcast( null, new EditEvent( EditEvent.SHAPE_ADDED ) );
      broadcast( null, new EditEvent( EditEvent.SELECTION_CHANGED ) );      
    }
  
    /**
     * Deletes the currently selected object from the scene
     */
    
    protected void deleteSelected() {
      // Does nothing when no shape is selected.
      if ( getScene().getCurrent() != null ) {
        
	getScene().removeCurrent();
	broadcast( null, new EditEvent( EditEvent.SHAPE_REMOVED ) );
	broadcast( null, new EditEvent( EditEvent.SELECTION_CHANGED ) );
	broadcast( null, new EditEvent( EditEvent.VOXELS_UPDATED ) );
      }
    }
    
    /**
     * Adds a ellipsoid shape to the scene
     */
    
    protected void addEllipsoid() { 
        
      getScene().addEllipsoid();
      broadcast( null, new EditEvent( EditEvent.SHAPE_ADDED ) );
      broadcast( null, new EditEvent( EditEvent.SELECTION_CHANGED ) );
    }
    
    /**
     * Inserts a copy of the main buffer into the scene
     */
    
    protected void insertBuffer() { 
        
      getScene().addEllipsoid( buffer );
      broadcast( null, new EditEvent( EditEvent.SHAPE_ADDED ) );
      broadcast( null, new EditEvent( EditEvent.SELECTION_CHANGED ) );
    }
    
    /**
     * Inserts a 'test cube' into the current scene
     */
    
    protected void insertCuboid() {    
        
      getScene().addCuboid( buffer );
      broadcast( null, new EditEvent( EditEvent.SHAPE_ADDED ) );
      broadcast( null, new EditEvent( EditEvent.SELECTION_CHANGED ) );
    }
    
    /**
     * Select the next object in the scene
     */
    
    protected void selectNext() { 
      getScene().next();
      broadcast( null, new EditEvent( EditEvent.SELECTION_CHANGED ) );
    }
    
    /**
     * Select the previous object in the scene
     */
    
    protected void selectPrevious() { 
        
      getScene().previous();
      broadcast( null, new EditEvent( EditEvent.SELECTION_CHANGED ) );
    }
    
    /**
     * Mark all of the shapes as active in the list
     */
    
    protected void showAll() {  
      getScene().refreshSelected();
      
      Vector list = getScene().getSelected();
         
      for ( int i = 0; i < list.size(); i++ )
	((AbstractObject3D)list.get( i )).updateVoxels(); 
	
      // VOXELS_UPDATED is sent only when the scene has shapes.
      if ( list.size() > 0 ) {
	broadcast( null, new EditEvent( EditEvent.VOXELS_UPDATED ) );
      }
      
      // The current selection is passed to select again after every shape has been marked.
      if ( getScene().getCurrent() != null )
	getScene().select( getScene().getCurrent() );
    }
    
    
    /**
     * Tell the viewer to show the whole scene
     */
    
    protected void showSmartView() {  
      getView().computeCoefficients();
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
	
	String mailHost = getSettings().getParameter( "MAIL_HOST" );
        String mailToName = getSettings().getParameter( "MAIL_SUBMIT_TO_NAME" );
        String mailToAddress = getSettings().getParameter( "MAIL_SUBMIT_TO_ADDRESS" );
	String exerciseName = getSettings().getParameter( "EXERCISE_NAME" );
	  
	// get user identity
	
	String promptText = getApp().getStringTable().getString( "STRING_MAIL_CODE" );
	// A cancelled input dialog returns null, which concatenates as "null" in the code; a null
	// email address is passed on as is.
	String submitCode = new String( exerciseName + ":" + JOptionPane.showInputDialog( promptText ) );
	String submitEmail = JOptionPane.showInputDialog( getApp().getStringTable().getString( "STRING_MAIL_EMAIL" ) );
	
	// create header text
	
	String messageText = new String();
	
	ImagePanel editorPanel = ((ImagePanel)getEditor().getPanel());
	RangeSlider enhanceR = editorPanel.getControls().getRedSlider();
	RangeSlider enhanceG = editorPanel.getControls().getGreenSlider();
	RangeSlider enhanceB = editorPanel.getControls().getBlueSlider();
	
	// The ranges reported come from the enhancement panel, not from the settings.
	messageText += new String( "ENHANCE_RED_LOWER = " + enhanceR.getLowValue() + "\n" );
	messageText += new String( "ENHANCE_RED_UPPER = " + enhanceR.getHighValue() + "\n" );
	messageText += new String( "ENHANCE_GREEN_LOWER = " + enhanceG.getLowValue() + "\n" );
	messageText += new String( "ENHANCE_GREEN_UPPER = " + enhanceG.getHighValue() + "\n" );
	messageText += new String( "ENHANCE_BLUE_LOWER = " + enhanceB.getLowValue() + "\n" );
	messageText += new String( "ENHANCE_BLUE_UPPER = " + enhanceB.getHighValue() + "\n" );
	
        // Any failure while sending is reported through the failure dialog below.
        sendMail( 
	  mailHost,
	  mailToName, 
	  mailToAddress,
	  submitCode,
	  submitEmail,
	  messageText + scene.serialize(),
	  null,
	  false );
	    
	// look up text to use in dialog box below
	
	String successMessage = getApp().getStringTable().getString( "STRING_MAIL_SUCCESS" );
	getApp().showMessage( successMessage, 0 );
		            
      } catch ( Exception e ) {
          
	// look up something to use in error dialog
	
	String errorString = getApp().getStringTable().getString( "STRING_MAIL_FAIL" );
	getApp().showError( e, errorString, 2 );
      }
    }

    /**
     * Refresh all of the shapes in the scene and notify the panels
     */

    protected void synchronise() { 
      Vector list = getScene().getSelected();

      for ( int i = 0; i < list.size(); i++ ) {
	((AbstractObject3D)list.get( i )).updateVoxels();
      }
      
      // VOXELS_UPDATED and SYNCHRONISED are sent only for a non-empty scene; EVENT_21 is always sent.
      if ( list.size() > 0 ) {
	broadcast( null, new EditEvent( EditEvent.VOXELS_UPDATED ) );
	broadcast( null, new EditEvent( EditEvent.SYNCHRONISED ) );
      }
      
      broadcast( null, new EditEvent( EditEvent.EVENT_21 ) );
    }
    
    /**
     * Initialize Swing and Java3D objects required by this application
     */
  
    public void onAttach() { 
      
      // Dialog, buffer and scene exist before initImages so that a load failure cannot leave them
      // half built.
      rotateDialog = new SettingsDialog( ((ProxiedApplication)getApp()) );
      buffer = new VoxelMap( 1000 );
      buffer.clear();
      
      // create an empty scene
      
      ImageParameters settings = getSettings();
      Color[] colours = settings.getClassificationColors();
      Color background = settings.getCurrentColor3D();
      scene = new ObjectSet( this, colours, background );
      
      new JColorChooser();
      initImages();
      // The viewer takes the composite image, so initImages must have run first.
      viewer = new VoxelShape( getApp().getStatusBar(), getCompositeImage(), settings.getLowerThreshold() );
      // applyEnhancements and the view lookup below come after this call, and the viewer is built
      // before it.
      super.onAttach();
      scene.load();

      applyEnhancements();
            
      // check for mail capability

      ((ThreeDPanel)((getView()).getPanel())).getToolBar().setLoadEnabled( canSendMail() );
      synchronise();    
    }
    
    /**
     * Releases resources and requests a garbage collection
     */
    
    public void onDetach() {
      super.onDetach(); 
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
    
    public void onEvent( Tool sender, Tagged event ) {   
      // The base class handles the event first; only IMAGE_CHANGED is handled here.
      super.onEvent( sender, event );

      switch ( event.getValue() ) {
        
        case EditEvent.IMAGE_CHANGED:
	  
	  TabbedPanel canvas = ((ImagePanel)getEditor().getPanel()).getCanvas();
	  
	  // spray ranges in the local enhancement panel into the real renderer 
				  
	  ImageParameters settings = getSettings();
	  // The viewer is rebuilt from the composite, which applyEnhancements has already updated.
	  getViewer().build( getApp().getStatusBar(), getCompositeImage(), settings.getLowerThreshold() );
	  canvas.getRegionListener().refreshSelection();
	  
	  // spray changes to any selected objects
	  
	  AbstractObject3D selection = getScene().getCurrent();

	  if ( selection != null )
	    selection.updateVoxels();
	  
	  // Each component gets EVENT_21 then VOXELS_UPDATED, with the original sender.
	  for( int i = 0; i < getViewCount(); i++ ) {
	    Tool component = getView( i );
	    component.handleEvent( sender, new EditEvent( EditEvent.EVENT_21 ) );
	    component.handleEvent( sender, new EditEvent( EditEvent.VOXELS_UPDATED ) );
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
