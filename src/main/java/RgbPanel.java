import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

/**
 * Shows the model's three coordinates offset by 128, so a coordinate of -128 appears as 0 and 127
 * as 255.
 */
public class RgbPanel extends JavaMet_Ref_1162
implements ActionListener {

  static final int PREFERRED_WIDTH = 80;
  static final int PREFERRED_HEIGHT = 102;
  static final int DEFAULT_VALUE = 0;

  DocumentTextField redField = null;
  DocumentTextField greenField = null;
  DocumentTextField blueField = null;

  static final int COLUMNS = 4;

  public RgbPanel(JavaMet_Ref_1120 parent, String modelID) {

    super(parent, modelID);

  } // Constructor

  public void JavaMet_Ref_623() {

    super.JavaMet_Ref_623();

    // Disable fields
    redField.setEnabled(false);
    greenField.setEnabled(false);
    blueField.setEnabled(false);

  } // JavaMet_Ref_623

  public void JavaMet_Ref_624() {

    super.JavaMet_Ref_624();

    // Enable fields
    redField.setEnabled(true);
    greenField.setEnabled(true);
    blueField.setEnabled(true);

  } // JavaMet_Ref_624

  public void JavaMet_Ref_598() {

    MessageDialog md = JavaMet_Ref_651().JavaMet_Ref_587();

    // Add label
    add(new JLabel(JavaMet_Ref_657().JavaMet_Ref_747(
      "STRING_PROPERTY_TRANSLATION")));
    double lower = 0;
    double higher = 300;
    // Each field gets its own document, built with the same 0 to 300 bounds, dialog and error
    // text.
    String error = JavaMet_Ref_657().JavaMet_Ref_747("STRING_ERROR_TRANSLATION");

    // Create and gather values
    redField = new DocumentTextField(COLUMNS, 
      new JavaMet_Ref_1113(0.0, 300.0, md, error));
    greenField = new DocumentTextField(COLUMNS,
      new JavaMet_Ref_1113(0.0, 300.0, md, error));
    blueField = new DocumentTextField(COLUMNS,
      new JavaMet_Ref_1113(0.0, 300.0, md, error));
    
    // Make them look nice
    add(redField); redField.setForeground(Color.red);
    add(greenField);  greenField.setForeground(Color.green);
    add(blueField);  blueField.setForeground(Color.blue);

    // Setup listeners
    redField.addDocumentListener(this);
    // Each document stores its field under this panel as the key, so the field can be looked up
    // from the document.
    redField.getDocument().putProperty(this, redField);
    redField.addActionListener(this);

    greenField.addDocumentListener(this);
    greenField.getDocument().putProperty(this, greenField);
    greenField.addActionListener(this);

    blueField.addDocumentListener(this);
    blueField.getDocument().putProperty(this, blueField);
    blueField.addActionListener(this);

    // Call super class
    super.JavaMet_Ref_598();

  } // JavaMet_Ref_598

  public void JavaMet_Ref_625(JavaMet_Ref_1148 source, JavaMet_Ref_1169 state) {

    super.JavaMet_Ref_625(source, state);

    // Events whose source is JavaMet_Ref_659() are skipped. That is the source this panel passes
    // when it notifies in actionPerformed, so the fields are not rewritten by their own update.
    if (!JavaMet_Ref_446 || source == JavaMet_Ref_659())
      return;

    switch (state.JavaMet_Ref_1046()) {

      case 1 :
      case 4 :
      case 10 :
      case 11 :
      case 12 :

        // The cast applies before the addition, so a coordinate is truncated toward zero first:
        // -0.7 shows as 128. This setText does not fire the document listeners.
        redField.setText(""+((int)JavaMet_Ref_1012().JavaMet_Ref_679().x+128));
        greenField.setText(""+((int)JavaMet_Ref_1012().JavaMet_Ref_679().y+128));
        blueField.setText(""+((int)JavaMet_Ref_1012().JavaMet_Ref_679().z+128));
        break;

      default :
        break;

    } // switch
     
  } // JavaMet_Ref_625

  public void actionPerformed(ActionEvent evt) {

    JavaMet_Ref_1123 model = JavaMet_Ref_1012();

    if (model != null)
      try {
        double x = 0;

        // Each setter runs as soon as its field parses. If a later field fails, the earlier values
        // stay applied and no notification is sent.
        model.JavaMet_Ref_699(Double.valueOf(redField.getText())-128);
        model.JavaMet_Ref_700(Double.valueOf(greenField.getText())-128);
        model.JavaMet_Ref_701(Double.valueOf(blueField.getText())-128);

        // Notify
        JavaMet_Ref_650().JavaMet_Ref_904(JavaMet_Ref_659(),
          new JavaMet_Ref_1188(4));
      } // try
      catch (NumberFormatException e) {}

  } // actionPerformed

  public Dimension getPreferredSize() {

    return new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT);

  } // getPreferredSize

} // RgbPanel
