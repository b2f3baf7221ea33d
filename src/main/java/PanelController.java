import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

/**
 a situation where a panel is used as a view and populated with its 
 contents by the controller.
 */
public class PanelController extends BaseController implements ActionListener {
  
  ComponentPanel panel = null;

  public PanelController(Context context) {
    super( context );
  }

public JPanel getPanel() {
      return panel;
    }

/**
 initialize the panel and then activate the controller
 */
public void activate() {
      // A panel must be set first, or this throws NullPointerException. The panel builds its
      // contents before the base controller activates.
      panel.initialize();
      super.activate();
   }

public void setPanel( ComponentPanel newPanel ) {
  panel = newPanel;
  // Each call also adds the panel to the context's content pane. A previous panel is not removed
  // here.
  getContext().getContentPane().add( panel );
}

public void actionPerformed( ActionEvent event ) { super.actionPerformed( event ); }

}
