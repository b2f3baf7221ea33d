import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Panel that shows the image cursor position and the red, green and blue values of the pixel under
 * it, read from a packed int pixel array.
 */
public class ImageFeedbackPanel extends SettingsGroup
{
  public ImageFeedbackPanel(SettingsGroup l_parent)
  {
    super(null, l_parent, "Image Feedback Panel");
  }

  /**
   * Creates the read-only fields and their labels and adds them to the panel, then runs the
   * superclass step once all components are in place.
   */
  public void initialize()
  {
    // Define references
    MenuResources l_menubundle = getTranslator();

    // Create various image cursor information components
    m_xcursor = new JTextField(FIELD_COLUMNS);
    m_xcursor.setEditable(false);
    m_xcursor.setBackground(Color.white);
    m_ycursor = new JTextField(FIELD_COLUMNS);
    m_ycursor.setEditable(false);
    m_ycursor.setBackground(Color.white);
    m_redcursor = new JTextField(FIELD_COLUMNS);
    m_redcursor.setEditable(false);
    m_redcursor.setBackground(Color.white);
    m_greencursor = new JTextField(FIELD_COLUMNS);
    m_greencursor.setEditable(false);
    m_greencursor.setBackground(Color.white);
    m_bluecursor = new JTextField(FIELD_COLUMNS);
    m_bluecursor.setEditable(false);
    m_bluecursor.setBackground(Color.white);
    // This field never gets text; showPixel paints its background with the pixel color, so it acts
    // as a swatch.
    m_rgbcursor = new JTextField(1);
    m_rgbcursor.setEditable(false);
    m_rgbcursor.setBackground(Color.white);

    // Create labels to go with cursor information components
    m_xcursorlabel = new JLabel(l_menubundle.getString("MENU_LABEL_XCURSOR"), SwingConstants.RIGHT);
    m_ycursorlabel = new JLabel(l_menubundle.getString("MENU_LABEL_YCURSOR"), SwingConstants.RIGHT);
    m_rgbcursorlabel = new JLabel(l_menubundle.getString("MENU_LABEL_RGBCURSOR"), SwingConstants.RIGHT);

    // Put custom components on the panel as needed
    add(m_xcursorlabel);
    add(m_xcursor);
    add(m_ycursorlabel);
    add(m_ycursor);
    add(m_rgbcursorlabel);
    add(m_redcursor);
    add(m_greencursor);
    add(m_bluecursor);
    add(m_rgbcursor);

    super.initialize();
  }

  /**
   * Shows the pixel at (x, y) of an image whose rows are width pixels long. The array index is x +
   * y * width, e.g. x 3, y 2, width 100 gives 203; an index outside the array throws
   * ArrayIndexOutOfBoundsException.
   */
  public void showPixel(int x, int y, int width)
  {
    m_xcursor.setText(String.valueOf(x));
    m_ycursor.setText(String.valueOf(y));
    int l_red = redAt(x, y, width);
    int l_green = greenAt(x, y, width);
    int l_blue = blueAt(x, y, width);
    m_redcursor.setText(String.valueOf(l_red));
    m_greencursor.setText(String.valueOf(l_green));
    m_bluecursor.setText(String.valueOf(l_blue));
    m_rgbcursor.setBackground(new Color(l_red, l_green, l_blue));
  }

  public Dimension getPreferredSize()
  {
    // Wider when the fields need more than PANEL_WIDTH, so the blue value and the swatch stay on the row
    if (super.getPreferredSize().width > PANEL_WIDTH)
      return new Dimension(super.getPreferredSize().width, PANEL_HEIGHT);
    return new Dimension(PANEL_WIDTH, PANEL_HEIGHT);
  }

  /**
   * Color(int) ignores the top alpha byte and blue is the low byte, e.g. 0x00FF8040 gives red 255,
   * green 128, blue 64.
   */
  public int blueAt(int x, int y, int width)
  {
    // Get a reference to the pixels array
    int[] l_pixels = ((ModelEditor)getDocument()).getCompositeImage().getWorkPixels();
    // Determine blue at given array index
    return (new Color(l_pixels[x + y * width])).getBlue();
  }

  public int greenAt(int x, int y, int width)
  {
    // Get a reference to the pixels array
    int[] l_pixels = ((ModelEditor)getDocument()).getCompositeImage().getWorkPixels();
    // Determine green at given array index
    return (new Color(l_pixels[x + y * width])).getGreen();
  }

  public int redAt(int x, int y, int width)
  {
    // Get a reference to the pixels array
    int[] l_pixels = ((ModelEditor)getDocument()).getCompositeImage().getWorkPixels();
    // Determine red at given array index
    return (new Color(l_pixels[x + y * width])).getRed();
  }

  private static final int PANEL_WIDTH = 280;
  private static final int PANEL_HEIGHT = 28;
  private static final int NO_INDEX = 0;

  private JLabel m_xcursorlabel = null;
  private JLabel m_ycursorlabel = null;
  private JLabel m_rgbcursorlabel = null;

  private JTextField m_xcursor = null;
  private JTextField m_ycursor = null;
  private JTextField m_redcursor = null;
  private JTextField m_greencursor = null;
  private JTextField m_bluecursor = null;
  private JTextField m_rgbcursor = null;

  private int nProcessEventDepth = NO_INDEX;

  private static final int FIELD_COLUMNS = 3;
}
