import java.applet.Applet;
import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageLoader
{
    private Applet applet = null;

    /*
     *  Some flags for controlling how the images are loaded.
     */
    static final int SOURCE_IMAGE  = 0;
    static final int SOURCE_STREAM = 1;

    public ImageLoader(Applet app)
    {
        applet = app;
    }

    /**
     * The array is row-major with scan width equal to width. It is returned whatever the grab
     * outcome, so after an interruption or partial load some entries may stay 0.
     */
    public int[] toPixels(Image        image,
                          int          width,
                          int          height)
    {
        int[] pixels = new int[width * height];
        PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height,
                                                pixels, 0, width);
        try
        {
            grabber.grabPixels();
        }
        catch (InterruptedException e)
        {
        }

        return pixels;
    }

    /**
     * Every pixel is opaque; for example, 255,255,255 gives 0xFFFFFFFF. Components outside 0..255
     * make Color throw.
     */
    public int[] solidColor(int r,
                            int g,
                            int b,
                            int width,
                            int height)
    {
        Color blank          = new Color(r, g, b);
        int []pixels         = new int[width * height];
        for(int i = 0; i < pixels.length; i++)
            pixels[i] = blank.getRGB ();
        return pixels;
    }
    
    /**
     * Load an image from a URL and return it as an array of pixels.
     * @param url      The url of the object we want to load
     * @param loadFlag How the image is loaded.
     * @param height   The height of the image.
     * @param width    The width of the image.
     * @return The pixels of the image.
     */
    public int[] load(URL                url,
                       int                loadFlag,
                       int                height,
                       int                width)
        throws FileNotFoundException, IOException, Exception
    {
        Image        fileImage = null;
        int[]        result    = null;

        // load takes height before width, while loadStream and toPixels take width first. Any flag
        // other than the two sources gives a white image.
        switch (loadFlag)
        {
            // load from a stream
            case SOURCE_STREAM:  result   = loadStream(url, width, height);
                                 break;

            // load from an image
            case SOURCE_IMAGE:   if (applet != null)
                                 {
                                     // An applet resolves the image through itself; otherwise the
                                     // default toolkit is used.
                                     fileImage = applet.getImage(url);
                                     result    = toPixels(fileImage, width, height);
                                 }
                                 else
                                 {
                                     fileImage =
                                         Toolkit.getDefaultToolkit().getImage(url);
                                     result    = toPixels(fileImage, width, height);
                                 }
                                 break;

            // fill image white
            default:             result = solidColor(255,255,255, width, height);
                                 break;
        }

        return result;
    }

    /**
     * Load a greyscale image from a URL, one byte per pixel.
     * @param url    The url to read the image from.
     * @param width  The width of the image.
     * @param height The height of the image.
     * @return The pixels of the image.
     */
    public int[] loadStream(URL            url,
                            int            width,
                            int            height)
        throws FileNotFoundException, IOException, Exception
    {
        // Each byte becomes an opaque grey pixel; for example, byte 128 gives 0xFF808080. Fewer
        // bytes than width*height leave trailing zeros, and more bytes overrun the array.
        InputStream  stream = null;
        int[]        pixels = null;

        try
        {
            stream      = url.openStream();
            pixels      = new int[width * height];

            int position = 0;
            int current  = 0;

            while ((current = stream.read()) != -1)
            {
                Color   color = new Color(current,
                                          current,
                                          current);
                pixels[position] = color.getRGB();
                position++;
            }

            stream.close();
        }
        finally
        {
            // If openStream failed the stream is null; that exception is swallowed here so the
            // original one propagates.
            try
            {
                stream.close();
            }
            catch (Exception e) {}
        }

        return pixels;
    }
}
