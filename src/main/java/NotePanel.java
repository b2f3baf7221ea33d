/*
 * Shows the name of the current selection in a text field with previous, next, delete and colour
 * buttons that send their commands to the document. initialize must run before activate or
 * deactivate, because it creates the field and buttons those methods use. Typing in the field
 * renames the selected object and broadcasts a name change. load reacts to document events from
 * other sources by rewriting the field and enabling previous and next according to whether the
 * scene is at its first or last item.
 */
import java.awt.Dimension;

import javax.swing.event.DocumentEvent;

public class NotePanel extends SelectionPanel
{
   static final int PREFERRED_WIDTH = 80;
   static final int PREFERRED_HEIGHT = 50;
   static final int DEFAULT_PADDING = 0;

   DocumentTextField noteField = null;
   IconButton deleteButton = null;
   IconButton colorButton = null;
   IconButton previousButton = null;
   IconButton nextButton = null;

   static final String DELETE_ICON = "del_btn.gif";
   static final String COLOUR_ICON = "col_btn.gif";
   static final String PREVIOUS_ICON = "prev_btn.gif";
   static final String NEXT_ICON = "next_btn.gif";

   /**
    * Column count for the name field, so it sizes to about four characters wide.
    */
   static final int NOTE_COLUMNS = 4;

   public NotePanel(SettingsGroup parent, String name)
   {
      super(parent, name);
   }


   /**
    * The buttons and field exist only after initialize; calling this or activate earlier
    * fails on null fields.
    */
   public void deactivate()
   {
      super.deactivate();
      previousButton.setEnabled(false);
      noteField.setEnabled(false);
      nextButton.setEnabled(false);
      deleteButton.setEnabled(false);
      colorButton.setEnabled(false);
   }


   public void activate()
   {
      super.activate();
      // Previous and next are enabled here regardless of position; load later reapplies the
      // first and last limits.
      previousButton.setEnabled(true);
      noteField.setEnabled(true);
      nextButton.setEnabled(true);
      deleteButton.setEnabled(true);
      colorButton.setEnabled(true);
   }


   public void initialize()
   {
      // Each button's label comes from the translator under its key, and its command constant goes
      // to the document; a missing translation key throws here.
      noteField = new DocumentTextField(NOTE_COLUMNS);
      MenuResources strings = getTranslator();
      deleteButton = new IconButton(null,
                                    DELETE_ICON,
                                    strings.getString("MENU_BUTTON_DELETE"),
                                    MenuKeys.MENU_BUTTON_DELETE,
                                    getDocument());
      colorButton = new IconButton(null,
                                   COLOUR_ICON,
                                   strings.getString("MENU_BUTTON_COLOUR"),
                                   MenuKeys.MENU_BUTTON_COLOUR,
                                   getDocument());
      previousButton = new IconButton(null,
                                      PREVIOUS_ICON,
                                      strings.getString("MENU_BUTTON_PREVIOUS"),
                                      MenuKeys.MENU_BUTTON_PREVIOUS,
                                      getDocument());
      nextButton = new IconButton(null,
                                  NEXT_ICON,
                                  strings.getString("MENU_BUTTON_NEXT"),
                                  MenuKeys.MENU_BUTTON_NEXT,
                                  getDocument());
      // Registers this panel as the field's document listener, which is how edits reach onChange.
      noteField.addDocumentListener(this);
      // The order of these add calls is the left-to-right order of the controls in the row.
      add(previousButton);
      add(noteField);
      add(nextButton);
      add(deleteButton);
      add(colorButton);
      // The inherited initialize runs last, after every child exists and has been added.
      super.initialize();
   }


   protected void onChange(DocumentEvent event)
   {
      super.onChange(event);

      // With nothing selected the typed text is dropped and no event is sent.
      AbstractObject3D current = getSelection();
      if (current != null)
      {
         current.setName(noteField.getText());
         // The selected item is passed, which load skips, so the field is not rewritten
         // while the user is typing.
         getDocument().broadcast(findController(), new EditEvent(EditEvent.NAME_CHANGED));
      }
   }


   public void load(Tool item, Tagged change)
   {
      super.load(item, change);

      // Inactive panels ignore events, and so do events whose source is this panel's own
      // controller.
      if (active && (item != findController()))
      {
         // Only these five event kinds refresh the row; any other kind leaves it unchanged.
         switch (change.getValue())
         {
         case EditEvent.SYNCHRONISED:
         case EditEvent.NAME_CHANGED:
         case EditEvent.SHAPE_ADDED:
         case EditEvent.SHAPE_REMOVED:
         case EditEvent.SELECTION_CHANGED:
            noteField.setText(getSelection().getName());
            // The document must be a ModelEditor here, since the cast is needed to reach the
            // scene.
            ModelEditor document = (ModelEditor)getDocument();
            // With three items and the last one selected, next is disabled and previous stays
            // enabled; with a single item both are disabled.
            previousButton.setEnabled(!document.getScene().isFirst());
            nextButton.setEnabled(!document.getScene().isLast());
            break;
         }
      }
   }


   /**
    * Fixed at 80 by 50 pixels, whatever the field and buttons need.
    */
   public Dimension getPreferredSize()
   {
      return new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT);
   }
}
