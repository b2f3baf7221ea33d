import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Documents of type image are shown in a three-dimensional RGB scene.
 * 
 */
public class ThreeDPanel extends SettingsGroup implements MouseListener {
    /**
     * <b>WIDTH</b> is the preferred width of the 3D scene plus range controls.
     */
    private static final int WIDTH = 340;

    /**
     * <b>HEIGHT</b> is the preferred height of the 3D scene plus range controls.
     */
    private static final int HEIGHT = 386;

    private static final int MARGIN = 0;

    /**
     * <b>sceneCanvas</b> is the 3D scene panel's canvas.
     */
    Scene3DPanel sceneCanvas = null;

    /**
     * <b>rangeControls</b> is the range controls.
     */
    SliderPanel rangeControls = null;

    /**
     * <b>toolBar</b> is the panel's tool bar.
     */
    ToolBar toolBar = null;

    /**
     * Constructs a three-dimensional panel for a document of type image.
     * 
     * @param tool is the tool that this three-dimensional panel is associated with.
     */
    public ThreeDPanel(PanelController tool) {
        // Bound to its tool, with no parent panel.
        super(tool, null, "3D Panel");
    } // ThreeDPanel()

    /**
     * getSceneCanvas gets the 3D scene panel's canvas.
     */
    public Scene3DPanel getSceneCanvas() {
        // Null until initialize has run; the same holds for the other two getters.
        return sceneCanvas;
    } // getSceneCanvas()

    /**
     * getRangeControls gets the 3D scene panel's range controls.
     */
    public SliderPanel getRangeControls() {
        return rangeControls;
    } // getRangeControls()

    /**
     * getToolBar gets the 3D scene panel's tool bar.
     */
    public ToolBar getToolBar() {
        return toolBar;
    } // getToolBar()

    /**
     * Builds the contents of a three-dimensional panel.
     */
    public void initialize() {
        // The tool must be a RegressionTool, or this cast throws.
        toolBar = new ToolBar((RegressionTool) getController());
        toolBar.build();
        // The order of the add calls sets the layout order: tool bar, scene, then range controls.
        add(toolBar);

        // Construct the 3D RGB scene panel.
        sceneCanvas = new Scene3DPanel(this);
        add(sceneCanvas);
        // Clicks on the canvas reach this panel, whose handlers below do nothing.
        sceneCanvas.addMouseListener(this);

        // Create the graph's range controls.
        rangeControls = new SliderPanel(this);
        add(rangeControls);

        // Register the scene canvas and range controls as sub-panels.
        track(sceneCanvas, false);
        // Registered after being added, so the base build below sees both sub-panels.
        track(rangeControls, false);

        // Runs last, after every child exists.
        super.initialize();
    } // initialize()

    /**
     * Overrides the getPreferredSize method to set the preferred size of the entire
     * panel.
     * 
     * @return the desired preferred size of the 3D scene canvas and range controls.
     */
    @Override
    public Dimension getPreferredSize() {
        // Fixed size, whatever the size of the scene or window.
        return new Dimension(WIDTH, HEIGHT);
    } // getPreferredSize()

    /**
     * Empty bodies, present only to satisfy MouseListener.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

} // ThreeDPanel
