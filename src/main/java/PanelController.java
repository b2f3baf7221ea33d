import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 a situation where a panel is used as a view and populated with its 
 contents by the controller.
 */
public class PanelController extends Tool implements ActionListener {
  
  SettingsGroup panel = null;
  boolean built = false;

  public PanelController(Document context) {
    super( context );
  }

public SettingsGroup getPanel() {
      return panel;
    }

/**
 initialize the panel once and then activate the controller
 */
public void begin() {
      // A panel must be set first, or this throws NullPointerException. The panel builds its
      // contents before the base controller activates, the first time only.
      if (!built) {
        built = true;
        panel.initialize();
      }
      super.begin();
   }

public void setPanel( SettingsGroup newPanel ) {
  panel = newPanel;
  // Each call also adds the panel to the application panel. A previous panel is not removed
  // here.
  getWorkbench().getApp().add( panel );
}

public void actionPerformed( ActionEvent event ) { super.actionPerformed( event ); }

}
