/*
 * Panel with a minimum field, a range slider and a maximum field, placed at fixed pixel positions.
 * initialize reads the allowed range from the owning RegressionTool's colour set. Pressing Enter
 * in either field sends both values to the slider through actionPerformed, and setRange moves all
 * three controls to a new range.
 */
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SliderPanel extends SettingsGroup implements ActionListener
{
  private static final int PANEL_WIDTH = 300;
  private static final int PANEL_HEIGHT = 53;
  private static final int MARGIN = 0;
  private static final int SLIDER_WIDTH = 140;
  private static final int SLIDER_HEIGHT = 33;

  private DocumentTextField minField = null;
  private DocumentTextField maxField = null;
  private RangeSlider slider = null;
  private static final int FIELD_COLUMNS = 5;
  protected int minValue = 0;
  protected int maxValue = 0;

  public SliderPanel(SettingsGroup parent)
  {
    // Passes null as the first superclass argument and uses "3D Slider Panel" as the name.
    super(null, parent, "3D Slider Panel");
  }

  SliderPanel()
  {
    this(null);
  }

  SliderPanel(boolean isDoubleBuffered)
  {
    this(null);
    // The flag is applied after the panel has been constructed.
    setDoubleBuffered(isDoubleBuffered);
  }

  RangeSlider getSlider()
  {
    return slider;
  }

  /**
   * With the layout set to null, the setBounds calls alone place the children. super.initialize
   * runs last, after they are added.
   */
  public void initialize()
  {
    setLayout(null);

    // The found controller must be a RegressionTool, or the cast throws ClassCastException.
    RegressionTool settingsWindow = (RegressionTool)findController();

    MessageDialog dialog = getContext().getMessages();
    int min = settingsWindow.getColorSet().getMinValue();
    int max = settingsWindow.getColorSet().getMaxValue();
    String errorText = getTranslator().getString("STRING_ERROR_FREQUENCY");

    // Each field's document holds min, max, the message dialog and the frequency error text, for
    // the checks RangeDocument makes on input.
    minField = new DocumentTextField(FIELD_COLUMNS,
                               new RangeDocument(min, max, dialog, errorText));
    maxField = new DocumentTextField(FIELD_COLUMNS,
                               new RangeDocument(min, max, dialog, errorText));
    // Each document stores its own field under this panel as the property key.
    minField.getDocument().putProperty(this, minField);
    maxField.getDocument().putProperty(this, maxField);

    minField.setText(String.valueOf(min));
    maxField.setText(String.valueOf(max));
    minField.addActionListener(this);
    maxField.addActionListener(this);

    slider = new RangeSlider(settingsWindow, min, max, false);
    slider.setPreferredSize(new Dimension(SLIDER_WIDTH, SLIDER_HEIGHT));
    slider.setLabel("Max: " + max);

    add(minField);
    add(slider);
    add(maxField);

    // Positions in pixels: the min field spans 22 to 72, the slider 81 to 221, and the max field
    // 221 to 271, all inside the 300-pixel-wide panel.
    int textHeight = 20;
    int textWidth = 50;

    int minFieldLeft = 22;
    int sliderLeft = 81;
    int maxFieldLeft = 221;

    minField.setPreferredSize(new Dimension(textWidth, textHeight));
    maxField.setPreferredSize(new Dimension(textWidth, textHeight));

    minField.setBounds(minFieldLeft, 1, textWidth, textHeight);
    slider.setBounds(sliderLeft, 1, SLIDER_WIDTH, SLIDER_HEIGHT);
    maxField.setBounds(maxFieldLeft, 1, textWidth, textHeight);

    super.initialize();
  }

  /**
   * Sets the bounds in both documents, resets both texts to the endpoints and updates the slider
   * label and range. It does not call fireStateChanged or change minValue and maxValue.
   */
  public void setRange(int min, int max)
  {
    ((RangeDocument)minField.getDocument()).setRange(min, max);
    ((RangeDocument)maxField.getDocument()).setRange(min, max);

    minField.setText(String.valueOf(min));
    maxField.setText(String.valueOf(max));

    slider.setLabel("Max: " + max);
    slider.setRange(min, max);
  }

  /**
   * Max is read first and min is clamped to it: typing min 70 and max 100 gives 70 and 100, min
   * 120 and max 100 gives 100 and 100. If the min text fails to parse, the new max is kept and the
   * slider is not updated.
   */
  public void actionPerformed(ActionEvent e)
  {
    try
    {
      maxValue = Integer.valueOf(maxField.getText()).intValue();
      minValue = Integer.valueOf(minField.getText()).intValue();
      if(minValue > maxValue)
      {
        minValue = maxValue;
      }

      slider.setValues(minValue, maxValue);
      slider.fireStateChanged();
    }
    catch(NumberFormatException exception)
    {
    }
  }

  /**
   * Always 300 by 53, whatever the children hold.
   */
  public Dimension getPreferredSize()
  {
    return new Dimension(PANEL_WIDTH, PANEL_HEIGHT);
  }
}
