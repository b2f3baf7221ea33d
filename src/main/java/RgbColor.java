/*
 * Color subclass built from a packed RGB int, three components, or another Color's RGB value.
 */
import java.awt.Color;

public class RgbColor
    extends Color
{
    public RgbColor(int packed)
    {
        super(packed);
    }

    public RgbColor(int r, int g, int b)
    {
        super(r, g, b);
    }

    public RgbColor(Color c)
    {
        super(c.getRGB());
    }
}
