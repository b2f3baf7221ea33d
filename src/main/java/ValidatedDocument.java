/*
 * PlainDocument whose insertions pass through isValid, which here accepts everything and which
 * subclasses narrow. rejectInput beeps and, when both a sink and a message were given, shows the
 * message. Listeners added through addTrackedListener are also kept in a list of their own, so
 * detachListeners and reattachListeners can remove them and add them back as a group.
 */
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Checks every typed insertion with isValid before accepting it; rejected input beeps and leaves the
 * text unchanged.
 * Text set by code through DocumentTextField.setText is taken unchecked.
 */
public class ValidatedDocument
    extends PlainDocument
{
    /**
     * Null until the first addTrackedListener; it holds only listeners added that way.
     */
    Vector     listeners = null;
    String     message   = null;
    MessageDialog sink   = null;
    /**
     * When false, every insertion is accepted without calling isValid.
     */
    boolean    checkingInput = true;

    public ValidatedDocument()
    {
        this(null, null);
    }

    public ValidatedDocument(MessageDialog s, String m)
    {
        sink    = s;
        message = m;
    }

    /**
     * Gives outside code the listener list that AbstractDocument keeps for this document.
     */
    public EventListenerList getEventListenerList()
    {
        return listenerList;
    }

    protected boolean isValid(String s)
    {
        return true;
    }

    protected void rejectInput(String s)
    {
        Toolkit.getDefaultToolkit().beep();
        if (sink != null && message != null)
            sink.showMessage(message, 0);
    }

    public void addTrackedListener(DocumentListener r)
    {
        if (listeners == null)
            listeners = new Vector();
    
        listeners.add(r);
        super.addDocumentListener(r);
    }

    public void reattachListeners()
    {
        if (listeners == null)
            return;
    
        // Uses addDocumentListener rather than addTrackedListener, so the tracked list does not
        // grow; each call registers every tracked listener once more.
        for (int i = 0; i < listeners.size(); i++)
            addDocumentListener((DocumentListener)listeners.get(i));
    }

    public void insertString(int offs, String str, AttributeSet a)
        throws BadLocationException
    {
        if (str == null)
            return;

        String newValue;
        // The content always ends with an implied newline, so one less than its length covers just
        // the visible text; for the text 12 the content length is 3.
        int             length = getContent().length() - 1;

        newValue = getContent().getString(0, length);
        // The candidate is the whole current text with the new string inserted at the offset.
        newValue = new StringBuffer(newValue).insert(offs, str).toString();
        // Only the trimmed candidate is checked, while the original str is what gets inserted. For
        // example, inserting 3 at offset 1 of 12 checks 132.
        newValue = newValue.trim();

        if (checkingInput && !isValid(newValue))
            rejectInput(newValue);
        else
            super.insertString(offs, str, a);
    }

    public void detachListeners()
    {
        if (listeners == null)
            return;
    
        // Removes only the listeners in the tracked list; the list itself is kept for
        // reattachListeners.
        for (int i = 0; i < listeners.size(); i++)
            removeDocumentListener((DocumentListener)listeners.get(i));
    }
}
