import java.awt.event.ActionListener;

public class Handler extends AbstractHandler implements ActionListener
{
  public Handler(AppContext context)
  {
    super(context);
  }

  /**
   * Throws ClassCastException if the controller is not a Controller.
   */
  protected Controller getTypedController()
  {
    return (Controller)getController();
  }
}
