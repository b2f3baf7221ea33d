import java.applet.Applet;
import java.awt.Color;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * <p>
 * The image processor provides image services to other classes. It loads images
 * and performs operations on pixels. The enhance method provides a linear
 * equalization service.
 * </p>
 * 
 */
public class ImageProcessor {
	/**
	 * <b>pixelLoader</b> is the delegate object that will load pixels from a file.
	 */
	private ImageLoader pixelLoader = null;

	/**
	 * Constructs an image processor.
	 *
	 * @param applet is a reference to the applet.
	 */
	public ImageProcessor(Applet applet) {
		super();

		// All pixel loading goes through this loader, which is bound to the given applet.
		pixelLoader = new ImageLoader(applet);

	} // ImageProcessor()

	/**
	 * <p>
	 * loadImage retrieves an image at the specified 'url' corresponding to the
	 * specified 'height' and 'width' using the specified 'loadFlag'.
	 * </p>
	 *
	 * @param url    is a URL from which an image file can be loaded.
	 * @param loadFlag is the load flag passed to ImageLoader, which selects how the
	 *               image is loaded (ImageLoader.SOURCE_IMAGE or SOURCE_STREAM).
	 * @param height is the height of the image.
	 * @param width  is the width of the image.
	 */
	public Image loadImage(URL url, int loadFlag, int height, int width)
			throws FileNotFoundException, MalformedURLException, IOException, Exception {
		// Local data
		Image image = null;

		// Load the image pixels from the file.
		int[] pixels = loadPixels(url, loadFlag, height, width);

		// Create an image from the pixels.
		image = createImage(pixels, height, width);

		return image;
	} // loadImage()

	/**
	 * loadPixels loads an image's pixels using the specified parameters.
	 * 
	 * @param url    is a URL from which an image file can be loaded.
	 * @param loadFlag is the load flag passed to ImageLoader, which selects how the
	 *               image is loaded (ImageLoader.SOURCE_IMAGE or SOURCE_STREAM).
	 * @param height is the height of the image.
	 * @param width  is the width of the image.
	 */
	public int[] loadPixels(URL url, int loadFlag, int height, int width)
			throws FileNotFoundException, MalformedURLException, IOException, Exception {
		// Load the pixels.
		return pixelLoader.load(url, loadFlag, height, width);
	} // loadPixels()

	/**
	 * select adds the specified pixel value to the specified selection.
	 * 
	 * @param pixel     is a pixel that lies within a polygon.
	 * @param selection is the selection to hold the selected pixels.
	 */
	private void select(int pixel, VoxelMap selection) {
		// Add the pixel to the selection.
		RgbColor entry = new RgbColor(pixel);
		// The pixel's colour is stored as both the key and the value.
		selection.putVoxel(entry, entry);
	} // select()

	/**
	 * selectPolygon adds all pixels within the specified polygon to the selection.
	 * 
	 * @param polygon       is a polygon defining a region of pixels.
	 * @param pixelRaster is the pixel data.
	 * @param width         is the width of the pixel data.
	 * @param height        is the height of the pixel data.
	 * @param selection     is the selection to hold the selected pixels.
	 */
	public void selectPolygon(Polygon polygon, int[] pixelRaster, int width, int height, VoxelMap selection) {
		// Get the bounding box of the polygon.
		Rectangle region = polygon.getBounds();

		// Get every pixel in the bounding box and select it if it lies inside the
		// polygon.
		for (int row = (int) region.getY(); row < (int) (region.getY() + region.getHeight()); row++) {
			// Every pixel in the bounding box is tested, and pixel data is read row-major. The
			// polygon must lie inside the raster, or the index runs past its end.
			for (int column = (int) region.getX(); column < (int) (region.getX() + region.getWidth()); column++) {
				if (polygon.contains(column, row))
					select(pixelRaster[(row * width) + column], selection);
			} // for column
		} // for row

	} // selectPolygon()

	/**
	 * enhance stretches the contrast of a raster of pixels using their red value:
	 * pixels at or below the lower limit become black, pixels at or above the
	 * upper limit become white, and pixels in between are linearly stretched to
	 * gray values in [0, 255].
	 * 
	 * @param progress    is a progress panel to monitor operation progress.
	 * @param pixelRaster is a raster of pixels.
	 * @param lowerLimit  is the lower limit of the range.
	 * @param upperLimit  is the upper limit of the range.
	 */
	public void enhance(ProgressPanel progress, int[] pixelRaster, int lowerLimit, int upperLimit) {
		// Set up the progress panel.
		progress.begin("STRING_PROGRESS_IMAGE_ENHANCE", pixelRaster.length);

		// Get the range.
		int range = upperLimit - lowerLimit;

		// Stretch contrast of the pixel raster.
		Color color = null;
		for (int index = 0; index < pixelRaster.length; index++) {
			// Progress advances one step per pixel, matching the total given to begin.
			progress.tick();

			// Work with the color object to get the pixel value.
			color = new Color(pixelRaster[index]);

			// If the pixel is less than or equal to the lower limit, put it to zero.
			if (color.getRed() <= lowerLimit)
				pixelRaster[index] = Color.black.getRGB();

			// If the pixel is greater than or equal to the upper limit, put it to 255.
			else if (color.getRed() >= upperLimit)
				pixelRaster[index] = Color.white.getRGB();

			// Else stretch the contrast.
			else if (range > 0) {
				// Only red is read, and the result is an opaque gray. E.g. lower 50, upper 150,
				// red 100 gives 255 * 50 / 100 = 127.5, truncated to 127.
				int value = (int) (255f * (((float) color.getRed() - lowerLimit) / range));
				pixelRaster[index] = new Color(value, value, value).getRGB();
			} // if
		} // for

		// Closes the progress started above, including for an empty raster.
		progress.end();

	} // enhance()

	/**
	 * composite combines the specified color bands into one return array of pixels.
	 * 
	 * @param progress is a progress panel to monitor operation progress.
	 * @param red      is the red band's pixels.
	 * @param green    is the green band's pixels.
	 * @param blue     is the blue band's pixels.
	 * @return the combined pixel data for the specified bands.
	 */
	public int[] composite(ProgressPanel progress, int[] red, int[] green, int[] blue) {
		// Create the return raster.
		int[] rgbRaster = new int[red.length];

		// Set up the progress panel.
		progress.begin("STRING_PROGRESS_IMAGE_COMPOSITE", red.length);

		// Composite the color bands.
		for (int index = 0; index < red.length; index++) {
			progress.tick();
			// Each band gives only its own component, so a band may hold full color pixels. green
			// and blue must be at least as long as red.
			int redValue = (new Color(red[index])).getRed();
			int greenValue = (new Color(green[index])).getGreen();
			int blueValue = (new Color(blue[index])).getBlue();
			// The result is always opaque; alpha from the bands is dropped.
			rgbRaster[index] = (new Color(redValue, greenValue, blueValue)).getRGB();
		} // for

		progress.end();

		return rgbRaster;
	} // composite()

	/**
	 * <p>
	 * createImage creates an image using the specified data.
	 * </p>
	 * 
	 * @param imageSource is an image source.
	 */
	public Image createImage(MemoryImageSource imageSource) {
		// Local data
		Image image = null;

		image = Toolkit.getDefaultToolkit().createImage(imageSource);

		return image;
	} // createImage()

	/**
	 * <p>
	 * createImage creates an image using the specified data.
	 * </p>
	 * 
	 * @param imageData is an array of image data.
	 * @param height    is the height of the image.
	 * @param width     is the width of the image.
	 */
	public Image createImage(int[] imageData, int height, int width) {
		// Local data
		Image image = null;

		// Offset 0 and a scan length of width mean a row-major array of at least width * height
		// values. Note the height-before-width parameter order.
		MemoryImageSource imageSource = new MemoryImageSource(width, height, imageData, 0, width);

		image = createImage(imageSource);

		return image;
	} // createImage()

} // ImageProcessor
