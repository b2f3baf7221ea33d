/**
 * Only stores its controller, scene and index; run performs no work.
 */
public class SceneTask
    implements Runnable
{
    Controller controller = null;
    Scene      scene      = null;
    int        index      = 0;

    SceneTask(Controller cont, Scene s, int i)
    {
        controller = cont;
        scene      = s;
        index      = i;
    }

    public void run()
    {
    }
}
