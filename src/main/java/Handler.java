import java.awt.event.ActionListener;

public class Handler extends Tool implements ActionListener
{
  public Handler(Document context)
  {
    super(context);
  }

  /**
   * Returns the document this handler works on.
   */
  protected Document getTypedController()
  {
    return getWorkbench();
  }
}
