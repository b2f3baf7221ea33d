import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;

/**
 * Shows the model's three coordinates offset by 128, so a coordinate of -128 appears as 0 and 127
 * as 255.
 */
public class RgbPanel extends SelectionPanel
implements ActionListener {

  static final int PREFERRED_WIDTH = 80;
  static final int PREFERRED_HEIGHT = 102;
  static final int DEFAULT_VALUE = 0;

  DocumentTextField redField = null;
  DocumentTextField greenField = null;
  DocumentTextField blueField = null;

  static final int COLUMNS = 4;

  public RgbPanel(SettingsGroup parent, String modelID) {

    super(parent, modelID);

  } // Constructor

  public void deactivate() {

    super.deactivate();

    // Disable fields
    redField.setEnabled(false);
    greenField.setEnabled(false);
    blueField.setEnabled(false);

  } // deactivate

  public void activate() {

    super.activate();

    // Enable fields
    redField.setEnabled(true);
    greenField.setEnabled(true);
    blueField.setEnabled(true);

  } // activate

  public void initialize() {

    MessageDialog md = getContext().getMessages();

    // Add label
    add(new JLabel(getTranslator().getString(
      "STRING_PROPERTY_TRANSLATION")));
    // Each field gets its own document, built with the same 0 to 300 bounds, dialog and error
    // text.
    String error = getTranslator().getString("STRING_ERROR_TRANSLATION");

    // Create and gather values
    redField = new DocumentTextField(COLUMNS, 
      new RangeDocument(0.0, 300.0, md, error));
    greenField = new DocumentTextField(COLUMNS,
      new RangeDocument(0.0, 300.0, md, error));
    blueField = new DocumentTextField(COLUMNS,
      new RangeDocument(0.0, 300.0, md, error));
    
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
    super.initialize();

  } // initialize

  public void load(Tool source, Tagged state) {

    super.load(source, state);

    // Events whose source is findController() are skipped. That is the source this panel passes
    // when it notifies in actionPerformed, so the fields are not rewritten by their own update.
    if (!active || source == findController())
      return;

    switch (state.getValue()) {

      case EditEvent.SYNCHRONISED :
      case EditEvent.POSITION_CHANGED :
      case EditEvent.SHAPE_ADDED :
      case EditEvent.SHAPE_REMOVED :
      case EditEvent.SELECTION_CHANGED :

        // Fractions are kept: -0.7 shows as 127.3. This setText does not fire the document
        // listeners.
        redField.setText(show(getSelection().getTranslation().x+128));
        greenField.setText(show(getSelection().getTranslation().y+128));
        blueField.setText(show(getSelection().getTranslation().z+128));
        break;

      default :
        break;

    } // switch
     
  } // load

  public void actionPerformed(ActionEvent evt) {

    AbstractObject3D model = getSelection();

    if (model != null)
      try {
        double x = Double.valueOf(redField.getText())-128, y = Double.valueOf(greenField.getText())-128,
               z = Double.valueOf(blueField.getText())-128;

        // All three fields are read before any setter runs, so a field that fails changes nothing.
        model.setTranslationX(x);
        model.setTranslationY(y);
        model.setTranslationZ(z);

        // Notify
        getDocument().broadcast(findController(),
          new EditEvent(EditEvent.POSITION_CHANGED));
      } // try
      catch (NumberFormatException e) {}

  } // actionPerformed

  public Dimension getPreferredSize() {

    return new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT);

  } // getPreferredSize

} // RgbPanel
