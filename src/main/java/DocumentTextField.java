import javax.swing.JTextField;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class DocumentTextField extends JTextField {

  // Stores class of model
  Class documentClass = null;

  public DocumentTextField(int columns) {

    super(columns);

  } // Constructor

  public DocumentTextField(int columns, ValidatedDocument document) {

    super(columns);

    setDocument(document);

  } // Constructor

  public DocumentTextField(int columns, Class documentClass) {

    // JTextField's constructor already calls createDefaultModel while documentClass is still null,
    // so a plain ValidatedDocument is created first. It is replaced here once the class is set.
    super(columns);
    
    this.documentClass = documentClass;

    setDocument(createDefaultModel());

  } // Constructor

  public DocumentTextField(String text, ValidatedDocument document) {

    super(text);

    setDocument(document);

  } // Constructor

  public void addDocumentListener(DocumentListener listener) {

    ((ValidatedDocument)getDocument()).addTrackedListener(listener);

  } // addDocumentListener

  protected Document createDefaultModel() {
  
    try {
      // documentClass needs an accessible no-argument constructor, or null is returned. setText
      // and addDocumentListener cast the document to ValidatedDocument, so the class should extend
      // it.
      if (documentClass == null)
        return new ValidatedDocument();
      else
        return (Document)documentClass.newInstance();
    } // try
    catch (Exception e) {

      return null;
    } // catch

  } // createDefaultModel

  public void setText(String text) {

    // Listeners are switched off around the replacement, so text set by code does not notify them.
    // Nor is it checked: the document's check is for typed input.
    ValidatedDocument document = (ValidatedDocument)getDocument();

    // Disable all listeners
    document.detachListeners();
    document.checkingInput = false;

    // Set text, showing its start when it is wider than the field
    super.setText(text);
    setCaretPosition(0);

    // Enable listeners again
    document.reattachListeners();
    document.checkingInput = true;

  } // setText

} // DocumentTextField
