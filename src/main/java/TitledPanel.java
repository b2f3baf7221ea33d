import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 A panel with an optional titled border.
 */
public class TitledPanel extends JPanel {

/**
 Constructor method. Creates a new panel with an enclosing titled
 border. The panel uses the border layout scheme when a border
 layout is passed.
 <BR>&nbsp;
 @param title    The label drawn on the top border of the panel.
 @param layout   The layout that selects the panel's layout scheme.
 */
public TitledPanel( String title, Object layout ) {
    // Only the type of layout matters, and a fresh BorderLayout is installed. Null or any other
    // layout keeps the JPanel default.
    if( layout != null && layout instanceof BorderLayout ) {
      setLayout( new BorderLayout() );
    }
    // A null or empty title leaves the panel without a border.
    if( title != null && !title.equals("") ) {
      setBorder( new TitledBorder( title ) );
    }
}

/**
 Modifies the title on the border of the panel.
 <BR>&nbsp;
 @param title    The label drawn on the top border of the panel.
 */
public void setTitle( String title ) {
  // Unlike the constructor, this installs a border for any title, including null or empty.
  setBorder( new TitledBorder( title ) );
}

}
