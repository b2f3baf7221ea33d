import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Panel whose custom component is a JavaMet1140 list, refilled from the text objects on change
 * code 20.
 */
public class VectorListPanel extends JavaMet1130 implements ActionListener
{
  public VectorListPanel(JavaMet1183 l_parent)
  {
    super(l_parent);
    // Create the list component and set it as custom component
    JavaMet847(new JavaMet1140(this));
  }
  
  public void JavaMet771()
  {
    super.JavaMet771();
  }
  
  public void JavaMet776(JavaMet1148 l_extension, JavaMet1169 l_featurechange)
  {
    JavaMet1150 l_list = ((JavaMet1140)JavaMet846()).JavaMet751();
    switch (l_featurechange.JavaMet1046())
    {
      case 20:
      {
        // Empty list
        l_list.JavaMet1043();
        // Get a reference to text objects
        Vector l_textobjects = ((JavaMet1161)JavaMet769()).JavaMet828().JavaMet797();
        // Populate the list
        for (int i = 0; i < l_textobjects.size(); ++i)
        {
          // Elements that are not JavaMet1123 throw ClassCastException here.
          JavaMet1123 l_textobject = (JavaMet1123)l_textobjects.get(i);
          l_list.JavaMet1044(l_textobject.JavaMet686(), l_textobject.JavaMet1036());
        }
      }
      break;
    }
    // Every change, handled or not, is passed on to the superclass after the list is refilled.
    super.JavaMet776(l_extension, l_featurechange);
  }
  
  public void actionPerformed(ActionEvent l_event)
  {
    super.actionPerformed(l_event);
  }
}
