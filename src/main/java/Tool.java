import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The <b>Tool</b> class defines a tool to manipulate a particular type of data
 * in a document.
 * 
 */
public class Tool
        implements ActionListener {
    /**
     * <b>workbench</b> is the workbench used by this tool.
     */
    private Document workbench = null;

    /**
     * Creates a tool with the specified data.
     * 
     * @param workbench
     *            is the workbench that manages the data processed by the tool.
     */
    public Tool(Document workbench) {
        // Every lifecycle and event method below is an empty default, so a subclass overrides only
        // the ones it needs.
        super();

        // Initialize fields.
        this.workbench = workbench;
    } // Tool()

    /**
     * getWorkbench accesses the workbench that manages the tool's data.
     * 
     * @return the tool's workbench.
     */
    public Document getWorkbench() {
        // The workbench is fixed at construction and never reassigned here.
        return workbench;
    } // getWorkbench()

    /**
     * init initializes the tool. It does nothing by default.
     */
    public void init() {
    } // init()

    /**
     * reset resets the tool to its initial state. Tools should override this method
     * to extend their internal state.
     */
    public void reset() {
    } // reset()

    /**
     * refresh causes the tool to update itself if necessary, i.e., if the data in
     * the tool's workbench has been modified. Tools should override this method to
     * extend their functionality.
     */
    public void refresh() {
    } // refresh()

    /**
     * begin makes the tool's master panel active. Tools should override this method
     * to extend their functionality.
     */
    public void begin() {
    } // begin()

    /**
     * dispose frees up run-time resources allocated by the tool.
     */
    public void dispose() {
    } // dispose()

    /**
     * end ends the tool's session. It does nothing by default.
     */
    public void end() {

    } // end()

    /**
     * handleEvent performs an action corresponding to the specified tool event.
     * 
     * @param tool
     *            is the tool sending the event.
     * @param event
     *            is a tool event.
     */
    public void handleEvent(Tool tool, Tagged event) {
    } // handleEvent()

    /**
     * actionPerformed is a default method which overrides the actionPerformed
     * method defined by ActionListener.
     * 
     * @param event
     *            is an action event.
     */
    public void actionPerformed(ActionEvent event) {
    } // actionPerformed()

} // Tool
