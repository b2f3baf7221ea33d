import java.awt.Dimension;
import java.util.Vector;

/**
 panel with sliders for adjusting the background image channels.
 */
public class ImageEnhancementPanel extends SettingsGroup implements SelectionListener {
  
  private static final int WIDTH = 300;
  private static final int HEIGHT = 70;

  private static final int ORIGIN = 0;
  private static final int SLIDER_WIDTH = 270;
  private static final int SLIDER_HEIGHT = 16;


  /**
   Slider for adjusting the red channel background image.
   */
  private ChannelBar redSlider = null;

    /**
     Slider for adjusting the green channel background image.
     */
    private ChannelBar greenSlider = null;

  /**
   Slider for adjusting the blue channel background image.
   */
  private ChannelBar blueSlider = null;

  private Vector listeners = null;

/**
 Constructor method. Creates a new panel within a content container. 
 <BR>&nbsp;
 @param parent   The container where the panel is displayed.
 */
public ImageEnhancementPanel(SettingsGroup parent) {
    super( null, parent, "Image Enhancement Panel" );
  }

public ChannelBar getBlueSlider() {
      return blueSlider;
    }

    
    /**
       Returns the shape of the model's tool set.
     */
   
    protected SceneObject getShape() { return((ModelEditor)getDocument()).getScene().getCurrent(); }
    
public ChannelBar getGreenSlider() {
   return greenSlider;
  }

  /**
   Accessor method that returns the slider that is currently used
   for adjusting the background image's red channel.
   <BR>&nbsp;
   @return The red channel slider object.
   */
public ChannelBar getRedSlider() { return redSlider; }

public void initialize() {
  // Each slider covers 0..255 and tints one channel, picked by its setChannels flags.
  redSlider = new ChannelBar( this, 0, 255, false );
  redSlider.setChannels( true, false, false );
  redSlider.setMargins( 0, 10 );
  redSlider.setPreferredSize( new Dimension( SLIDER_WIDTH, SLIDER_HEIGHT ) );
  redSlider.setLabel( getTranslator().getString( "STRING_SLIDER_RED_TIP" ) );
  add( redSlider );
  
  greenSlider = new ChannelBar( this, 0, 255, false );
  greenSlider.setChannels( false, true, false );
  greenSlider.setMargins( 0, 10 );
  greenSlider.setPreferredSize( new Dimension( SLIDER_WIDTH, SLIDER_HEIGHT ) );
  greenSlider.setLabel( getTranslator().getString( "STRING_SLIDER_GREEN_TIP" ) );
  add( greenSlider );
  
  blueSlider = new ChannelBar( this, 0, 255, false );
  blueSlider.setChannels( false, false, true );
  blueSlider.setMargins( 0, 10 );
  blueSlider.setPreferredSize( new Dimension( SLIDER_WIDTH, SLIDER_HEIGHT ) );
  blueSlider.setLabel( getTranslator().getString( "STRING_SLIDER_BLUE_TIP" ) );
  add( blueSlider );
  
  // Finish the base panel setup.
  super.initialize();
}

 /**
   Invoked when a value changes in a range-based value control.
   <BR>&nbsp;
   @param source   The handle to the component that signaled the event.
   @param low   The lower bound of the selected range.
   @param high   The upper bound of the selected range.
   */
public void selectionChanged( RangeSlider source, int low, int high ) {
    // Every slider change goes straight to updateChannel.
    updateChannel( source, low, high );
  }
  
  /**
   Adjusts the image that is currently being used as the slider's
   background channel. Any of the channels used may be updated
   at the same time and the display updated accordingly.
   <BR>&nbsp;
   @param source The component that signaled the event.
   @param low The lower bound of the range applied to the channel.
   @param high The upper bound of the range applied to the channel.
   */
  
public void updateChannel( RangeSlider source, int low, int high ) {
  // Channels are fetched on each event, so channels replaced in the model take effect at once.
  // Index 0 is red, 1 green, 2 blue.
  ModelEditor model = (ModelEditor)getDocument();
  boolean updateEnabled = false;
      
      PixelBuffer red = model.getImage( 0 ) ;
      PixelBuffer green = model.getImage( 1 ) ;
      PixelBuffer blue = model.getImage( 2 ) ;
      PixelBuffer combiner = model.getCompositeImage() ;
      
      // The channel is chosen by the identity of the source. A null channel or an unknown source
      // changes nothing.
      if( source == redSlider && red != null ) {
        // Update the red channel of the background image.
        red.render( getContext().getStatusBar(), low, high );
        updateEnabled = true;
      }
      if( source == greenSlider && green != null ) {
        // Update the green channel of the background image.
        green.render( getContext().getStatusBar(), low, high );
        updateEnabled = true;
      }
      if( source == blueSlider && blue != null ) {
        // Update the blue channel of the background image.
        blue.render( getContext().getStatusBar(), low, high );
        updateEnabled = true;
      }
        // Recombine the channels once any of them changed.
        if( updateEnabled == true && combiner != null ) {
          combiner.combine( getContext().getStatusBar(), red, green, blue );
          model.broadcast( null, new EditEvent( EditEvent.IMAGE_CHANGED ) );
        }
    }

/**
 Establishes the preferred size of the panel.
 @return The ideal dimensions of the panel.
 */
public Dimension getPreferredSize() { return new Dimension( WIDTH, HEIGHT ); }

}
