import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Panel whose custom component is a ImagePanel list, refilled from the selected shapes on
 * VOXELS_UPDATED.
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
  
  public void handleEvent(Tool l_sender, Tagged l_event)
  {
    TabbedPanel l_canvas = ((ImagePanel)getPanel()).getCanvas();
    switch (l_event.getValue())
    {
      case EditEvent.VOXELS_UPDATED:
      {
        // Refresh the canvas
        l_canvas.refreshAll();
        // Get a reference to the selected shapes
        Vector l_shapes = ((ModelEditor)getWorkbench()).getScene().getSelected();
        // Populate the list
        for (int i = 0; i < l_shapes.size(); ++i)
        {
          // Elements that are not AbstractObject3D throw ClassCastException here.
          AbstractObject3D l_shape = (AbstractObject3D)l_shapes.get(i);
          l_canvas.apply(l_shape.getVoxels(), l_shape.getDefaultColour());
        }
      }
      break;
    }
    // Every change, handled or not, is passed on to the superclass after the list is refilled.
    super.handleEvent(l_sender, l_event);
  }
  
  public void actionPerformed(ActionEvent l_event)
  {
    super.actionPerformed(l_event);
  }
}
