import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The RGB Tool class implements a tool which displays a document's pixels in
 * an RGB panel.
 * 
 */
public class RgbTool extends PanelController
        implements ActionListener {
    PropertyPanel rgbPanel = null;

    /**
     * Constructs an RGB tool
     * 
     * @param workbench
     *            is the document's workbench.
     */
    public RgbTool(Document workbench) {
        super(workbench);
        // Create the panel.
        rgbPanel = new PropertyPanel(this);

        // Make it the tool's panel.
        setPanel(rgbPanel);

    } // RgbTool()

    /**
     * reset resets the tool's panel by sending it a reset command.
     */
    @Override
    public void reset() {
        super.reset();
        // A null tool and a null event are the reset command, so the panel must accept both.
        handleEvent(null, null);
    } // reset()

    /**
     * handleEvent performs an actions based on the specified tool event.
     * 
     * @param tool
     *            is the tool that sent the event.
     * @param event
     *            is the event that triggered this call of handleEvent.
     */
    @Override
    public void handleEvent(Tool tool, Tagged event) {
        // Base handling runs first, then the event is forwarded to the panel.
        super.handleEvent(tool, event);
        rgbPanel.load(tool, event);

    } // handleEvent()

    /**
     * actionPerformed is a default method which overrides the actionPerformed
     * method defined by ActionListener.
     * 
     * @param event
     *            is an action event.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // Only the inherited behavior runs.
        super.actionPerformed(event);
    } // actionPerformed()

} // RgbTool
