import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.media.j3d.AudioDevice;
import javax.media.j3d.InputDevice;
import javax.media.j3d.Transform3D;
import javax.media.j3d.View;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.GMatrix;
import javax.vecmath.GVector;
import javax.vecmath.Point3d;

/**
 * The Regression Tool fits the document's color samples by least squares and
 * rotates its 3D color view from the result.
 * 
 */
public class RegressionTool extends PanelController
        implements SelectionListener, ActionListener {
    /**
     * <b>colorMode</b> is the color mode used when the color set's color is updated.
     */
    private int colorMode = 0;

    /**
     * Constructs a regression tool for the specified workbench.
     * 
     * @param workbench is the workbench that this tool manipulates.
     */
    public RegressionTool(Document workbench) {
        super(workbench);

        // Make a 3D panel the tool's panel.
        setPanel(new ThreeDPanel(this));

    } // RegressionTool()

    /**
     * Builds one row per color entry, with red, green and blue (0 to 255) in columns 0 to 2. An
     * empty color set gives a matrix with no rows.
     */
    private GMatrix buildSampleMatrix() {
        // Initialize for color set data extraction.
        Object colorEntries[] = getColorSet().getVoxels();

        // Create a color matrix from the color set.
        GMatrix colorMatrix = new GMatrix(colorEntries.length, 3);

        for (int index = 0; index < colorEntries.length; index++) {
            Voxel colorEntry = (Voxel) colorEntries[index];

            // Initialize the column.
            colorMatrix.setElement(index, 0, colorEntry.getSample().getRed());
            colorMatrix.setElement(index, 1, colorEntry.getSample().getGreen());
            colorMatrix.setElement(index, 2, colorEntry.getSample().getBlue());

        } // for

        return colorMatrix;
    } // buildSampleMatrix()

    public int getColorMode() {
        return colorMode;
    } // getColorMode()

    /**
     * getColorSet gets the color set for the document represented by this tool.
     * 
     * @return the document's color set.
     */
    public VoxelShape getColorSet() {
        // The workbench must be a ModelEditor, or this cast throws.
        return ((ModelEditor) getWorkbench()).getViewer();

    } // getColorSet()

    /**
     * Uses a matrix-based least squares method to compute the parameters that best
     * interpolate the given sample data
     */
    public void computeCoefficients() {
        GMatrix colorMatrix = buildSampleMatrix();

        // Nothing is computed or rotated when the color set is empty.
        if (colorMatrix.getNumRow() > 0) {
            GMatrix covariance = Matrices.covariance(colorMatrix);

            // The output sizes follow the covariance matrix, and jacobiEigen fills them.
            GMatrix eigenvectors = new GMatrix(covariance.getNumRow(), covariance.getNumRow());
            GVector eigenvalues = new GVector(covariance.getNumRow());

            // If any matrices are singular, then beep, suggesting that the
            // user needs to acquire more data before regression can be
            // computed.
            if (!Matrices.jacobiEigen(covariance, eigenvectors, eigenvalues))
                Toolkit.getDefaultToolkit().beep();

            // applyRotation runs whether or not jacobiEigen succeeded.
            applyRotation(eigenvectors, eigenvalues);
        } // if

    } // computeCoefficients()

    /**
     * refresh resets the color set's range to its current bounds.
     */
    @Override
    public void refresh() {
        // The current low and high are set again, so the range is recomputed for the project's
        // current space.
        super.refresh();

        // Set the range of the color set it has changed.
        getColorSet().updateVisibility(getWorkbench().getApp().getStatusBar(), getColorSet().getMinValue(), getColorSet().getMaxValue());

    } // refresh()

    /**
     * dispose frees up run-time resources allocated by the tool's master panel.
     * This tool stops all behavior associated with the scene.
     */
    @Override
    public void dispose() {
        // Free up run-time resources allocated by the 3D panel.
        try {
            // Any failure during teardown is swallowed, so super.dispose below always runs.
            View view = ((ThreeDPanel) getPanel()).getSceneCanvas().getCanvas().getView();

            // Behaviors and rendering stop before the audio and input devices are closed.
            view.stopBehaviorScheduler();
            view.stopView();

            AudioDevice audioDevice = view.getPhysicalEnvironment().getAudioDevice();

            if (audioDevice != null)
                audioDevice.close();

            Enumeration enu = view.getPhysicalEnvironment().getAllInputDevices();

            while (enu.hasMoreElements())
                ((InputDevice) enu.nextElement()).close();

        }
        catch (Exception exception) {
        } // try

        super.dispose();
    } // dispose()

    /**
     * selectionChanged sets the color set's range to the reported bounds and asks the
     * workbench to refresh the color data.
     * 
     * @param source is the source whose change is being reported.
     * @param low    is the lower bound of the range.
     * @param high   is the upper bound of the range.
     */
    @Override
    public void selectionChanged(RangeSlider source, int low, int high) {
        // Notify other views of the pixel change. Note that changing the
        // document's data will automatically update this view, too.
        getColorSet().updateVisibility(getWorkbench().getApp().getStatusBar(), low, high);
        // A refresh is requested from the workbench instead of redrawing directly.
        getWorkbench().broadcast(this, new EditEvent(EditEvent.RANGE_CHANGED));
    } // selectionChanged()

    /**
     * handleEvent performs an actions based on the specified tool event.
     * 
     * @param tool  is the tool sending the event.
     * @param event is the event that triggered this call of handleEvent.
     */
    @Override
    public void handleEvent(Tool tool, Tagged event) {
        // Get the document and the document's panel.
        ModelEditor document = (ModelEditor) getWorkbench();
        ThreeDPanel panel = (ThreeDPanel) getPanel();

        // event must be non-null. Commands not listed here reach only the base handler.
        switch (event.getValue()) {
        // Update the tool bar's buttons for the selection.
        case EditEvent.SHAPE_ADDED:
        // SHAPE_ADDED and SHAPE_REMOVED only update the tool bar buttons.
        case EditEvent.SHAPE_REMOVED:
            // Enable/disable the tool bar buttons.
            panel.getToolBar().setShapeButtonsEnabled(document.getScene().canAdd());
            // Save depends on a positive selection count, not on hasSelection.
            panel.getToolBar().setShowAllEnabled(document.getScene().size() > 0);
            panel.getToolBar().setInsertEnabled(
                    document.getScene().canAdd() && !(document.getBuffer().isEmpty()));

            break;

        // Update the color set for the current selection.
        case EditEvent.EVENT_21:
        case EditEvent.REGIONS_CLEARED:
        // EVENT_21, REGIONS_CLEARED and RANGE_CHANGED also recolor the selection with the chooser's
        // color in the current color mode.
        case EditEvent.RANGE_CHANGED:
            // Enable/disable the apply button.
            panel.getToolBar().setInsertEnabled(
                    document.getScene().canAdd() && !(document.getBuffer().isEmpty()));

            // Get the chosen color.
            Color color = document.getSettings().getFeedbackColor3D();

            // Update the color set and notify its observers.
            getColorSet().updateColors(getWorkbench().getApp().getStatusBar(), getColorMode(), document.getBuffer(),
                    color);

            break;

        // Set the range slider to the color set's range.
        case EditEvent.IMAGE_CHANGED:
            // IMAGE_CHANGED syncs the slider to the color set's current bounds.
            panel.getRangeControls().getSlider().setRange(document.getViewer().getMinValue(),
                    document.getViewer().getMaxValue());
            break;

        } // switch

        // The base handler runs after the panel has been updated.
        super.handleEvent(tool, event);

    } // handleEvent()

    /**
     * setColorMode sets the color mode used when the color set's color is updated.
     */
    public void setColorMode(int colorMode) {
        // The value is not checked here; it is passed to the color set as given.
        this.colorMode = colorMode;
    }

    /**
     * applyRotation rotates this tool's color cube based on the specified data.
     * 
     * @param matrix holds the rotation axes as columns.
     * @param vector holds the values whose smallest entry marks the column to skip.
     */
    protected void applyRotation(GMatrix matrix, GVector vector) {
        // An empty vector leaves the view unchanged.
        if (vector.getSize() < 1)
            return;

        int smallestIndex = -1;
        double smallestValue = vector.getElement(0);

        // The loop starts at 0 with <=, so smallestIndex is always set, and ties pick the last
        // one. E.g. {3, 1, 1} gives index 2.
        for (int index = 0; index < vector.getSize(); index++)
            if (vector.getElement(index) <= smallestValue) {
                smallestValue = vector.getElement(index);
                smallestIndex = index;
            } // if

        Transform3D currentTransform = ((ThreeDPanel) getPanel()).getSceneCanvas().getTransform();
        Transform3D transform = new Transform3D();
        AxisAngle4d x = new AxisAngle4d(0.0, 1.0, 0.0, 0.0), y = new AxisAngle4d(0.0, 0.0, 1.0, 0.0),
                z = new AxisAngle4d(0.0, 0.0, 0.0, 1.0);

        // Each of these has a zero angle, so together they clear the rotation while keeping
        // translation and scale.
        currentTransform.setRotation(x);
        currentTransform.setRotation(y);
        currentTransform.setRotation(z);

        // Every column except the smallest-value one adds a rotation, e.g. a 3 x 3 matrix gives
        // two. The matrix needs at least 3 rows.
        for (int index = 0; index < matrix.getNumCol(); index++) {
            if (index == smallestIndex)
                continue;

            // row 0 = x, row 1 = y, row 2 = z
            Point3d axisPoint = new Point3d(matrix.getElement(0, index), matrix.getElement(1, index),
                    matrix.getElement(2, index));
            AxisAngle4d axisAngle = new AxisAngle4d(0.0, axisPoint.x, axisPoint.y, axisPoint.z);

            transform.setRotation(axisAngle);
            // Each rotation is multiplied on the right, so they compose in column order.
            currentTransform.mul(transform);

        } // for

        // Set the rotation in the scene canvas.
        ((ThreeDPanel) getPanel()).getSceneCanvas().setTransform(currentTransform);

    } // applyRotation()

    /**
     * actionPerformed is a default method which overrides the actionPerformed
     * method defined by ActionListener.
     * 
     * @param event is an action event.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        super.actionPerformed(event);
    } // actionPerformed()

} // RegressionTool
