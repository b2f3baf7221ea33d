/**
 * Runnable that stores a Document, an ObjectSet and an index passed in when it is constructed.
 */
public class SceneTask
    implements Runnable
{
    Document controller = null;
    ObjectSet  scene      = null;
    int        index      = 0;

    SceneTask(Document cont, ObjectSet s, int i)
    {
        controller = cont;
        scene      = s;
        index      = i;
    }

    public void run()
    {
    }
}
