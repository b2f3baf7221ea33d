/*
 * Checks ImageProcessor's rules directly, without a running program. It covers how enhance maps
 * each pixel between a lower and an upper limit, how composite builds one opaque pixel from three
 * bands, and which colours selectPolygon takes. The last test starts the program through
 * ImageJobsTest.startApplet to check that an unreadable band brings in the default band files from
 * the code base.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Polygon;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the image jobs rest on. */
class ImageRulesTest
{
  final ImageProcessor processor = new ImageProcessor(null);
  final ProgressPanel progress = new ProgressPanel(new MenuResources("JavaMet"));

  static int grey(int level) { return new Color(level, level, level).getRGB(); }

  @Test
  void enhanceBlackensAtTheLowerLimitWhitensAtTheUpperAndStretchesTheRedBetween()
  {
    int[] pixels = { grey(50), grey(51), grey(100), new Color(100, 7, 200).getRGB(), grey(149), grey(150) };
    // At or below 50 gives 0 and at or above 150 gives 255. In between the value is 255 * (v - 50)
    // / 100 rounded down, so 51 gives 2, 100 gives 127 and 149 gives 252. Only red decides: (100,
    // 7, 200) also becomes grey 127.
    processor.enhance(progress, pixels, 50, 150);
    assertArrayEquals(new int[] { grey(0), grey(2), grey(127), grey(127), grey(252), grey(255) }, pixels);

    int[] narrow = { grey(100), grey(101) };
    // With equal limits, the limit itself goes to 0 and anything above it to 255.
    processor.enhance(progress, narrow, 100, 100);
    assertArrayEquals(new int[] { grey(0), grey(255) }, narrow);
  }

  @Test
  void theCompositeTakesEachChannelFromItsOwnBandAndIsOpaque()
  {
    // The inputs have zero alpha. Red 10 comes from the first band, green 0x3c = 60 from the
    // second and blue 0x5a = 90 from the third, and Color.getRGB makes the expected pixel opaque.
    int[] rgb = processor.composite(progress, new int[] { 0x000a141e }, new int[] { 0x00283c50 }, new int[] { 0x0046505a });
    assertArrayEquals(new int[] { new Color(10, 60, 90).getRGB() }, rgb);
  }

  @Test
  void aPolygonSelectsTheColoursOfThePixelsInsideItNotOfItsBoundingBox()
  {
    int[] raster = new int[16];
    for (int i = 0; i < raster.length; i++)
      raster[i] = grey(i * 10);
    VoxelMap selection = new VoxelMap();
    processor.selectPolygon(new Polygon(new int[] { 0, 4, 0 }, new int[] { 0, 0, 4 }, 3), raster, 4, 4, selection);
    // pixel (x, y) lies inside when x + y < 4: four in row 0, three in row 1, two, then one
    assertEquals(10, selection.size());
    assertTrue(selection.containsKey(new RgbColor(raster[3])));
    assertTrue(selection.containsKey(new RgbColor(raster[3 * 4])));
    assertFalse(selection.containsKey(new RgbColor(raster[2 + 2 * 4])));
  }

  @Test
  void aBandThatCannotBeLoadedBringsInTheDefaultBandsFromTheBase(@TempDir Path base) throws Exception
  {
    int size = ImageJobsTest.W * ImageJobsTest.H;
    Files.write(base.resolve("red.raw"), new byte[size]);
    Files.write(base.resolve("green.raw"), new byte[size]);
    byte[] blue = new byte[size];
    // Only pixel 5 of the default blue band is non-zero, so 70 there can only come from blue.raw.
    blue[5] = 70;
    Files.write(base.resolve("blue.raw"), blue);
    Files.write(base.resolve("given.raw"), new byte[size]);
    String given = base.resolve("given.raw").toUri().toString();
    ModelEditor doc = ImageJobsTest.startApplet(base, "FILENAME0", given, "FILENAME1", given,
      "FILENAME2", base.resolve("missing.raw").toUri().toString());
    // Red and green are zero whichever file they came from, so the blue 70 shows the default band
    // was used in place of missing.raw.
    assertEquals(new Color(0, 0, 70).getRGB(), doc.getCompositeImage().getOriginalPixels()[5]);
  }
}
