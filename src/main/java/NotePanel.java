import java.awt.Dimension;

import javax.swing.event.DocumentEvent;

/**
 * Navigation, text, delete and color controls for the current note of the document.
 */
public class NotePanel extends EditorPanel
{
   static final int PREFERRED_WIDTH = 80;
   static final int PREFERRED_HEIGHT = 50;
   static final int DEFAULT_PADDING = 0;

   NoteField  noteField = null;
   IconButton deleteButton = null;
   IconButton colorButton = null;
   IconButton previousButton = null;
   IconButton nextButton = null;

   static final String DELETE_ICON = "del_btn.gif";
   static final String COLOUR_ICON = "col_btn.gif";
   static final String PREVIOUS_ICON = "prev_btn.gif";
   static final String NEXT_ICON = "next_btn.gif";

   static final int NOTE_COLUMNS = 4;

   public NotePanel(ComponentPanel parent, String name)
   {
      super(parent, name);
   }


   /**
    * The buttons and field exist only after createChildren; calling this or enableControls earlier
    * fails on null fields.
    */
   public void disableControls()
   {
      super.disableControls();
      previousButton.setEnabled(false);
      noteField.setEnabled(false);
      nextButton.setEnabled(false);
      deleteButton.setEnabled(false);
      colorButton.setEnabled(false);
   }


   public void enableControls()
   {
      super.enableControls();
      // Previous and next are enabled here regardless of position; itemChanged later reapplies the
      // first and last limits.
      previousButton.setEnabled(true);
      noteField.setEnabled(true);
      nextButton.setEnabled(true);
      deleteButton.setEnabled(true);
      colorButton.setEnabled(true);
   }


   public void createChildren()
   {
      noteField = new NoteField(NOTE_COLUMNS);
      MenuResources strings = getStrings();
      deleteButton = new IconButton(null,
                                    DELETE_ICON,
                                    strings.getString("MENU_BUTTON_DELETE"),
                                    "MENU_BUTTON_DELETE",
                                    getDocument());
      colorButton = new IconButton(null,
                                   COLOUR_ICON,
                                   strings.getString("MENU_BUTTON_COLOUR"),
                                   "MENU_BUTTON_COLOUR",
                                   getDocument());
      previousButton = new IconButton(null,
                                      PREVIOUS_ICON,
                                      strings.getString("MENU_BUTTON_PREVIOUS"),
                                      "MENU_BUTTON_PREVIOUS",
                                      getDocument());
      nextButton = new IconButton(null,
                                  NEXT_ICON,
                                  strings.getString("MENU_BUTTON_NEXT"),
                                  "MENU_BUTTON_NEXT",
                                  getDocument());
      noteField.setListener(this);
      add(previousButton);
      add(noteField);
      add(nextButton);
      add(deleteButton);
      add(colorButton);
      // Called after this panel's controls are created and added.
      super.createChildren();
   }


   protected void textChanged(DocumentEvent event)
   {
      super.textChanged(event);

      Note current = getCurrentNote();
      if (current != null)
      {
         current.setText(noteField.getText());
         // The selected item is passed, which itemChanged skips, so the field is not rewritten
         // while the user is typing.
         getDocument().fireChange(getSelectedItem(), new DocumentChange(2));
      }
   }


   public void itemChanged(Entry item, Change change)
   {
      super.itemChanged(item, change);

      // Ignores changes reported while inactive or for the selected item.
      if (active && (item != getSelectedItem()))
      {
         switch (change.getKind())
         {
         case 1:
         case 2:
         case 10:
         case 11:
         case 12:
            // Refreshes the text and disables previous at the first note and next at the last.
            noteField.setText(getCurrentNote().getText());
            Document document = (Document)getDocument();
            previousButton.setEnabled(!document.getNavigation().isFirst());
            nextButton.setEnabled(!document.getNavigation().isLast());
            break;
         }
      }
   }


   public Dimension getPreferredSize()
   {
      return new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT);
   }
}
