import java.awt.Color;
import java.awt.Image;
import java.awt.image.MemoryImageSource;

/**
 * Manipulates the data drawn in an ImageDisplay.
 *
 */
public class PixelBuffer {
	/**
	 * Used to create the image.
	 */
	private MemoryImageSource imageSource = null;
	/**
	 * Image built from the image source.
	 */
	private Image image = null;
	/**
	 * Delegates functions.
	 */
	private ImageProcessor processor = null;
	/**
	 * Source pixels.
	 */
	private int [] originalPixels = null;
	/**
	 * Derived pixels.
	 */
	private int [] workPixels = null;
	/**
	 * Pixels of the actual parent image.
	 */
	private int [] imagePixels = null;
	/**
	 * Width of the source image in pixels.
	 */
	private int width = 0;
	/**
	 * Height of the source image in pixels.
	 */
	private int height = 0;
	/**
	 * Parameters used to render the image.
	 */
	private int lowerLimit = 0;
	/**
	 * Parameters used to render the image.
	 */
	private int upperLimit = 255;
	/**
	 * Last selection used for highlighting.
	 */
	private VoxelMap selection = null;
	/**
	 * Last color used for highlighting.
	 */
	private Color highlightColor = null;

	/**
	 * Creates a pixel container with the given displayer, image and image size.
	 *
	 * @param	parent			The displayer to which this buffer belongs.
	 * @param	pixels			The array of pixels to be contained.
	 * @param	imageWidth		The width of the image source.
	 * @param	imageHeight		The height of the image source.
	 * @pre		($pre) pixels != null
	 * @pre		($pre) imageWidth > 0
	 * @pre		($pre) imageHeight > 0
	 * @post	this.width = imageWidth
	 * @post	this.height = imageHeight
	 * @post	this.image != null
	 * @post	this.imageSource != null
	 * @post	this.processor = parent
	 * @post	this.originalPixels != null
	 * @post	this.imagePixels != null
	 * @post	this.workPixels != null
	 */
	PixelBuffer ( ImageProcessor parent, int [] pixels, int imageWidth, 
	              int imageHeight
	            ) {
		processor = parent;

		// Store references to the original and image pixels, make a 
		//   destination pixel buffer; copy the originals into the image
		originalPixels = pixels;
		// The displayed pixels are a separate copy, so highlighting and setPixel never alter
		// originalPixels. The originals themselves are kept by reference, not copied.
		imagePixels = new int [ pixels.length ];
		System.arraycopy ( originalPixels, 0, imagePixels, 0, originalPixels.length );
		// Render and combine results go into this buffer and reach imagePixels only through
		// commit.
		workPixels = new int [ pixels.length ];
		System.arraycopy ( originalPixels, 0, workPixels, 0, workPixels.length );

		// Store the image dimensions
		width  = imageWidth;
		// Every buffer is row-major: pixel (x, y) sits at offset y * width + x. The pixel array
		// must hold at least width * height entries.
		height = imageHeight;

		// CREATE the image source
		// SET the animation mode
		// CREATE the image from the source data
		imageSource = new MemoryImageSource ( width, height, 
			imagePixels, 0, width
		);
		// newPixels only pushes changed data to the image while the source is animated. Without
		// this flag, setPixel, refresh, commit and restore would not update the screen.
		imageSource.setAnimated ( true );
		// This needs processor, which is assigned first. The image reads imagePixels directly, so
		// writes to that array show after the next newPixels call.
		image = processor.createImage ( imageSource );
	}

	/**
	 * Puts the original image pixels through the renderer, which fills in the 
	 *   pixel buffer.
	 *
	 * @param	lowerLimit			Lower limit of the enhancement range.
	 * @param	upperLimit			Upper limit of the enhancement range.
	 * @see ImageProcessor#enhance
	 */
	public void render ( ProgressPanel progress, int lowerLimit, int upperLimit ) {
		// COPY the original pixels into the work buffer
		System.arraycopy ( originalPixels, 0, workPixels, 0, workPixels.length );
		// SET the lower and upper limits
		this.lowerLimit = lowerLimit;
		// Each render starts again from originalPixels, which discards earlier render or combine
		// results. The output stays in workPixels until commit.
		this.upperLimit = upperLimit;
		// DELEGATE to the processor
		processor.enhance ( progress, workPixels, this.lowerLimit, this.upperLimit );
	}

	/**
	 * This returns the live buffer; writes through it take effect at the next commit.
	 */
	public int [] getWorkPixels ( ) {
		return workPixels;
	}

	public int getHeight ( ) {
		return height;
	}

	/**
	 * Returns the image being managed.
	 */
	public Image getImage ( ) {
		return image;
	}

	/**
	 * Accesses the underlying Java2D image source for custom processing.
	 */
	public MemoryImageSource getImageSource ( ) {
		return imageSource;
	}

	/**
	 * Gets the array of source pixels managed by this buffer.
	 */
	public int [] getOriginalPixels ( ) {
		return originalPixels;
	}

	public int [] getImagePixels ( ) {
		return imagePixels;
	}

	public int getWidth ( ) {
		return width;
	}

	/**
	 * Sets the pixel at the given offset.
	 *
	 * @param	offset				The offset at which to set the pixel.
	 * @param	value				The pixel value.
	 */
	public void setPixel ( int offset, int value ) {
		// The offset must lie in 0 to length - 1. With width 256, offset 513 is x 1, y 2, and only
		// that 1x1 area is resent. The next commit or restore overwrites this change.
		imagePixels [ offset ] = value;
		imageSource.newPixels ( offset % getWidth ( ), offset / getWidth ( ), 1, 1 );
	}

	/**
	 * Marks all the pixels of the indicated color.
	 * @param	selection	Colors to mark with highlightColor.
	 * @param	highlightColor	Color to mark colors in selection.
	 */
	public void highlight ( ProgressPanel progress, VoxelMap selection,
				Color highlightColor, PixelBuffer [] others
	                      ) {

		// RECORD the current selection
		// RECORD the highlight value
		// RETURN if the selection is empty
		this.selection = selection;
		this.highlightColor  = highlightColor;
		// The selection and colour are recorded even when the selection is empty. In that case
		// nothing is scanned and no progress is shown.
		if ( selection.isEmpty ( ) ) {
			return;
		}

		// The progress range equals the pixel count: one tick per pixel.
		progress.begin ( "STRING_PROGRESS_HIGHLIGHT_PIXELS", workPixels.length );
		// SCAN each pixel
		HashKey key = new HashKey ( );
		// The test uses the rendered workPixels, but the mark goes to imagePixels and each buffer
		// in others. One key is reset per pixel.
		for ( int i = 0; i < workPixels.length; i++ ) {
			progress.tick ( );
			// SET the color on the key
			key.setHash ( workPixels [ i ] );

			// THRESHOLD the key against the map
			if ( selection.containsKey ( key ) ) {
				// SET the appropriate pixel to the mark color
				setPixel ( i, highlightColor.getRGB ( ) );
				// The other buffers receive the same offsets, so each must be at least as long as
				// this one.
				if ( others != null ) {
					for ( int j = 0; j < others.length; j++ ) {
						others [ j ].setPixel ( i, highlightColor.getRGB ( ) );
					}
				}
			}
		}
		progress.end ( );

	}

	/**
	 * Signals to redraw the image from the managed pixels.
	 */
	public void refresh ( ) {
		// UPDATE the image with the new data
		imageSource.newPixels ( );
	}

	/**
	 * Copies the work pixels into the image and redraws it.
	 */
	public void commit ( ) {
		// COPY the working pixels to the image pixels
		System.arraycopy ( workPixels, 0, imagePixels, 0, workPixels.length );

		// UPDATE the image with the new data
		imageSource.newPixels ( );
	}

	/**
	 * Restores the image pixels from the original.
	 */
	protected void restore ( ) {
		// Only the displayed pixels revert. workPixels keeps the last result, so a later commit
		// shows it again.
		System.arraycopy ( originalPixels, 0, imagePixels, 0, originalPixels.length );
		imageSource.newPixels ( );
	}

	public void combine ( ProgressPanel progress, PixelBuffer red, PixelBuffer green, PixelBuffer blue ) {
		// If any channel is missing, the work pixels are left unchanged.
		if ( red == null || green == null || blue == null ) {
			return;
		}
		int [] newPixels = processor.composite ( progress, 
		                                       red.getWorkPixels ( ),
		                                       green.getWorkPixels ( ),
		                                       blue.getWorkPixels ( )
		                                     );
		// The combined result is not visible until commit.
		setWorkPixels ( newPixels );
	}

	public void setWorkPixels ( int [] pixels ) {
		// Exactly workPixels.length entries are copied. A shorter array throws an exception, and
		// extra entries are ignored.
		System.arraycopy ( pixels, 0, workPixels, 0, workPixels.length );
	}
}
