import java.awt.Dimension;
import java.util.Vector;

/**
 panel with sliders for adjusting the background image channels.
 */
public class ImageEnhancementPanel extends ComponentPanel implements ValueListener {
  
  private static final int WIDTH = 300;
  private static final int HEIGHT = 70;

  private static final int ORIGIN = 0;
  private static final int SLIDER_WIDTH = 270;
  private static final int SLIDER_HEIGHT = 16;


  /**
   Slider for adjusting the red channel background image.
   */
  private SliderControl redSlider = null;

    /**
     Slider for adjusting the green channel background image.
     */
    private SliderControl greenSlider = null;

  /**
   Slider for adjusting the blue channel background image.
   */
  private SliderControl blueSlider = null;

  private Vector listeners = null;

/**
 Constructor method. Creates a new panel within a content container. 
 <BR>&nbsp;
 @param parent   The container where the panel is displayed.
 */
public ImageEnhancementPanel(ComponentPanel parent) {
    super( null, parent, "Image Enhancement Panel" );
  }

public SliderControl getBlueSlider() {
      return blueSlider;
    }

    
    /**
       Returns the shape of the model's tool set.
     */
   
    protected SceneObject getShape() { return((Model)getModel()).getToolSet().getShape(); }
    
public SliderControl getGreenSlider() {
   return greenSlider;
  }

  /**
   Accessor method that returns the slider that is currently used
   for adjusting the background image's red channel.
   <BR>&nbsp;
   @return The red channel slider object.
   */
public SliderControl getRedSlider() { return redSlider; }

public void initialize() {
  // Each slider covers 0..255 and tints one channel, picked by its setChannels flags.
  redSlider = new SliderControl( this, 0, 255, false );
  redSlider.setChannels( true, false, false );
  redSlider.setTicks( 0, 10 );
  redSlider.setPreferredSize( new Dimension( SLIDER_WIDTH, SLIDER_HEIGHT ) );
  redSlider.setToolTip( getMessages().getString( "STRING_SLIDER_RED_TIP" ) );
  add( redSlider );
  
  greenSlider = new SliderControl( this, 0, 255, false );
  greenSlider.setChannels( false, true, false );
  greenSlider.setTicks( 0, 10 );
  greenSlider.setPreferredSize( new Dimension( SLIDER_WIDTH, SLIDER_HEIGHT ) );
  greenSlider.setToolTip( getMessages().getString( "STRING_SLIDER_GREEN_TIP" ) );
  add( greenSlider );
  
  blueSlider = new SliderControl( this, 0, 255, false );
  blueSlider.setChannels( false, false, true );
  blueSlider.setTicks( 0, 10 );
  blueSlider.setPreferredSize( new Dimension( SLIDER_WIDTH, SLIDER_HEIGHT ) );
  blueSlider.setToolTip( getMessages().getString( "STRING_SLIDER_BLUE_TIP" ) );
  add( blueSlider );
  
  // Finish the base panel setup.
  super.initialize();
}

 /**
   Invoked when a value changes in a range-based value control.
   <BR>&nbsp;
   @param source   The handle to the component that signaled the event.
   @param value   The new value.
   @param transformID   The transform to apply to the value.
   */
public void valueChanged( ValueWidget source, int value, int transformID ) {
    // Every slider change goes straight to updateChannel.
    updateChannel( source, value, transformID );
  }
  
  /**
   Adjusts the image that is currently being used as the slider's
   background channel. Any of the channels used may be updated
   at the same time and the display updated accordingly.
   <BR>&nbsp;
   @param source The component that signaled the event.
   @param value The color level to be applied to the channel.
   @param transformID The transform to apply to the value.
   */
  
public void updateChannel( ValueWidget source, int value, int transformID ) {
  // Channels are fetched on each event, so channels replaced in the model take effect at once.
  // Index 0 is red, 1 green, 2 blue.
  Model model = (Model)getModel();
  boolean updateEnabled = false;
      
      ChannelOp red = model.getChannel( 0 ) ;
      ChannelOp green = model.getChannel( 1 ) ;
      ChannelOp blue = model.getChannel( 2 ) ;
      ChannelOp combiner = model.getCombiner() ;
      
      // The channel is chosen by the identity of the source. A null channel or an unknown source
      // changes nothing.
      if( source == redSlider && red != null ) {
        // Update the red channel of the background image.
        red.adjust( getOptions().getProgressBar(), value, transformID );
        updateEnabled = true;
      }
      if( source == greenSlider && green != null ) {
        // Update the green channel of the background image.
        green.adjust( getOptions().getProgressBar(), value, transformID );
        updateEnabled = true;
      }
      if( source == blueSlider && blue != null ) {
        // Update the blue channel of the background image.
        blue.adjust( getOptions().getProgressBar(), value, transformID );
        updateEnabled = true;
      }
        // Recombine the channels once any of them changed.
        if( updateEnabled == true && combiner != null ) {
          combiner.combine( getOptions().getProgressBar(), red, green, blue );
          model.dispatch( null, new Command( 30 ) );
        }
    }

/**
 Establishes the preferred size of the panel.
 @return The ideal dimensions of the panel.
 */
public Dimension getPreferredSize() { return new Dimension( WIDTH, HEIGHT ); }

}
