import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Panel whose custom component is a ImagePanel list, refilled from the text objects on change
 * code 20.
 */
public class VectorListPanel extends PanelController implements ActionListener
{
  public VectorListPanel(Document l_parent)
  {
    super(l_parent);
    // Create the list component and set it as custom component
    setPanel(new ImagePanel(this));
  }
  
  public void reset()
  {
    super.reset();
  }
  
  public void handleEvent(Tool l_extension, Tagged l_featurechange)
  {
    TabbedPanel l_list = ((ImagePanel)getPanel()).getCanvas();
    switch (l_featurechange.getValue())
    {
      case EditEvent.VOXELS_UPDATED:
      {
        // Empty list
        l_list.refreshAll();
        // Get a reference to text objects
        Vector l_textobjects = ((ModelEditor)getWorkbench()).getScene().getSelected();
        // Populate the list
        for (int i = 0; i < l_textobjects.size(); ++i)
        {
          // Elements that are not AbstractObject3D throw ClassCastException here.
          AbstractObject3D l_textobject = (AbstractObject3D)l_textobjects.get(i);
          l_list.apply(l_textobject.getVoxels(), l_textobject.getDefaultColour());
        }
      }
      break;
    }
    // Every change, handled or not, is passed on to the superclass after the list is refilled.
    super.handleEvent(l_extension, l_featurechange);
  }
  
  public void actionPerformed(ActionEvent l_event)
  {
    super.actionPerformed(l_event);
  }
}
