/*
 * Panel section that shows and edits the selected shape's rotation in three fields, one per axis,
 * each limited to 0 through 360 by a RangeDocument that reports bad input through the context's
 * message dialog. initialize builds the label and fields and must run before activate, deactivate
 * or load touch them. load refreshes the fields from the selection when another sender broadcasts
 * a relevant edit event. Pressing Enter in any field reads all three values, sets them on the
 * selection and broadcasts a rotation change.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.vecmath.Point3d;

public class RotationSection
    extends SelectionPanel
    implements ActionListener
{

    /**
     * Fixed size in pixels, returned by getPreferredSize.
     */
    static final int PREFERRED_WIDTH  = 80;
    static final int PREFERRED_HEIGHT = 102;
    static final int FLAGS            = 0;

    /**
     * Null until initialize creates them.
     */
    DocumentTextField xField          = null;
    DocumentTextField yField          = null;
    DocumentTextField zField          = null;
    /**
     * Width of each field in columns, passed to DocumentTextField.
     */
    static final int COLUMNS          = 4;

    public RotationSection(SettingsGroup owner, String header)
    {
        super(owner, header);
    }

    /**
     * The fields exist only after initialize, so deactivate and activate must not be called
     * before it.
     */
    public void deactivate()
    {
        super.deactivate();

        xField.setEnabled(false);
        yField.setEnabled(false);
        zField.setEnabled(false);
    }

    public void activate()
    {
        super.activate();

        xField.setEnabled(true);
        yField.setEnabled(true);
        zField.setEnabled(true);
    }

    public void initialize()
    {
        MessageDialog sink = getContext().getMessages();
        JLabel      label;

        add(label = new JLabel(getTranslator().getString("STRING_PROPERTY_ROTATION")));
        // Bounds are inclusive, so both 0 and 360 are accepted.
        double min    = 0.0;
        double max    = 360;
        String message = getTranslator().getString("STRING_ERROR_ROTATION");
        // Each field has its own RangeDocument with the same bounds, sink and error message.
        xField = new DocumentTextField(COLUMNS, new RangeDocument(min, max, sink, message));
        yField = new DocumentTextField(COLUMNS, new RangeDocument(min, max, sink, message));
        zField = new DocumentTextField(COLUMNS, new RangeDocument(min, max, sink, message));

        add(xField);
        // Text colours mark the axes: red for x, green for y, blue for z.
        xField.setForeground(Color.red);
        add(yField);
        yField.setForeground(Color.green);
        add(zField);
        zField.setForeground(Color.blue);

        // Stores the field as a property of its own document, keyed by this section, so the field
        // can be found from the document.
        xField.getDocument().putProperty(this, xField);
        xField.addActionListener(this);

        yField.getDocument().putProperty(this, yField);
        yField.addActionListener(this);

        zField.getDocument().putProperty(this, zField);
        zField.addActionListener(this);

        super.initialize();
    }

    public void load(Tool sender, Tagged event)
    {
        super.load(sender, event);
        // Nothing is refreshed while the section is inactive, and events sent by this section's
        // controller are skipped so typed values are not rewritten.
        if ((active == true) && (sender != findController()))
        {
            switch (event.getValue())
            {
                // Any of these five event values reloads all three fields; every other value
                // leaves them as they are.
                case EditEvent.SYNCHRONISED:
                case EditEvent.ROTATION_CHANGED:
                case EditEvent.SHAPE_ADDED:
                case EditEvent.SHAPE_REMOVED:
                case EditEvent.SELECTION_CHANGED:

                {
                    Point3d rotation = getSelection().getRotation();

                    // Target rotation is converted from radians to degrees; for example, 1.5 rad
                    // shows as 85.944.
                    xField.setText(show(Math.toDegrees(rotation.x)));
                    yField.setText(show(Math.toDegrees(rotation.y)));
                    zField.setText(show(Math.toDegrees(rotation.z)));
                    break;
                }
            }
        }
    }

    public void actionPerformed(ActionEvent event)
    {
        AbstractObject3D target = getSelection();
        // With no selection the fields are not read and nothing changes.
        if (target != null)
        {
            // All three fields are read before any axis is set. A field that doesn't parse, such
            // as an empty one, leaves every axis as it was and no command is issued.
            try
            {
                double x = Double.valueOf(xField.getText()).doubleValue(), y = Double.valueOf(yField.getText()).doubleValue(),
                       z = Double.valueOf(zField.getText()).doubleValue();
                target.setRotationX(x);
                target.setRotationY(y);
                target.setRotationZ(z);
                // The command names this section's panel as its source, which load then
                // ignores.
                getDocument().broadcast(findController(),
                                      new EditEvent(EditEvent.ROTATION_CHANGED));
            }
            catch (NumberFormatException e) {}
        }
    }

    public Dimension getPreferredSize()
    {
        return new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT);
    }
}
