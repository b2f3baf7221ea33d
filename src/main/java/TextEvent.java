/**
 * A text event causes a text field to be updated.
 * 
 */
public class TextEvent extends Tagged {
    /**
     * <b>text</b> is the text to be set in the text field.
     */
    private String text = null;

    /**
     * Constructs a text event using the specified text.
     * 
     * @param text
     *            is the text to be set in the text field.
     */
    TextEvent(String text) {
        // The command code is always 0; the text alone carries what the field should show.
        super(0);
        // Store the initialization parameters.
        this.text = text;

    } // TextEvent()

    /**
     * getText gets the text to be set in the text field.
     * 
     * @return the text to be set in the text field.
     */
    String getText() {
        return text;
    } // getText;

} // TextEvent
