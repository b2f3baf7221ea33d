/**
 * Starts the stand-alone program once per test run, as CJavaMetFrame.main does, and hands out its
 * parts.
 */
class Program
{
  static CJavaMetFrame frame;

  static synchronized ProxiedApplication start()
  {
    if (frame == null)
    {
      frame = (CJavaMetFrame) CJavaMetFrame.create();
      frame.start();
    }
    return (ProxiedApplication) frame.getApplication();
  }

  static ModelEditor editor()
  {
    return (ModelEditor) start().getCurrentController();
  }
}
