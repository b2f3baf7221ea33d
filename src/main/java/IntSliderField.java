import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * One row holding a right-aligned label, a slider and a text field. Moving the slider updates the
 * text and sliderValue, but value changes only through setValue or commit.
 */
public class IntSliderField extends SimplePanel implements ChangeListener
{

  private int value = 0;
  private int sliderValue = 0;
  private int columns = 3;
  private JSlider slider = null;
  private JLabel label = null;
  private JTextField textField = null;


   /**
    * Constructor
    */
   IntSliderField(String labelText, int min, int max, int value)
   {
      label = new JLabel(labelText, SwingConstants.RIGHT);
      // JSlider rejects a value outside min..max with IllegalArgumentException.
      slider = new JSlider(JSlider.HORIZONTAL, min, max, value);
      slider.addChangeListener(this);
      slider.setPaintTicks(true);
      slider.setPaintLabels(true);
      slider.setMinorTickSpacing(2);
      slider.setMajorTickSpacing(10);
      this.value = sliderValue = value;
      textField = new JTextField(columns);
      textField.setText((new Integer(value)).toString());
      add(label);
      add(slider);
      add(textField);
   }


   /**
    * Unlike the other constructor, this one paints no ticks or labels and sets whether the field
    * can be edited.
    */
   IntSliderField(String labelText, int min, int max, int value, boolean editable)
   {
      label = new JLabel(labelText, SwingConstants.RIGHT);
      slider = new JSlider(JSlider.HORIZONTAL, min, max, value);
      slider.addChangeListener(this);
      this.value = sliderValue = value;
      textField = new JTextField(columns);
      textField.setText((new Integer(value)).toString());
      textField.setEditable(editable);
      add(label);
      add(slider);
      add(textField);
   }

   public int getValue()
   {
      return value;
   }

   public void syncSlider()
   {
      slider.setValue(value);
   }


   public void setFieldEditable(boolean editable)
   {
      textField.setEditable(editable);
   }


   /**
    * Takes the last position seen by stateChanged as the value. Setting the slider fires
    * stateChanged again, which rewrites the same number.
    */
   public void commit()
   {
      value = sliderValue;
      slider.setValue(value);
      updateText(value);
   }


   public void setValue(int value)
   {
      this.value = value;
      slider.setValue(this.value);
      updateText(this.value);
   }


   public void updateText(int value)
   {
      textField.setText((new Integer(value)).toString());
   }


   public void setText(String text)
   {
      textField.setText(text);
   }


   /**
    * Records the slider position and echoes it into the text field; value itself is left
    * unchanged.
    */
   public void stateChanged(ChangeEvent event)
   {
      sliderValue = slider.getValue();
      updateText(slider.getValue());
   }
}
