import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.vecmath.Point3d;

/**
 * Three fields for x, y, z rotation in degrees, each limited to 0..360 and coloured red, green and
 * blue by axis.
 */
public class RotationSection
    extends PropertySection
    implements ActionListener
{

    static final int PREFERRED_WIDTH  = 80;
    static final int PREFERRED_HEIGHT = 102;
    static final int FLAGS            = 0;

    NumberField      xField           = null;
    NumberField      yField           = null;
    NumberField      zField           = null;
    static final int COLUMNS          = 4;

    public RotationSection(BasePanel owner, String header)
    {
        super(owner, header);
    }

    /**
     * The fields exist only after buildPanels, so deactivate and activate must not be called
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

    public void buildPanels()
    {
        MessageSink sink = getWorkspace().getMessageSink();
        JLabel      label;

        add(label = new JLabel(getLocalizer().getString("STRING_PROPERTY_ROTATION")));
        double min    = 0.0;
        double max    = 360;
        String message = getLocalizer().getString("STRING_ERROR_ROTATION");
        xField = new NumberField(COLUMNS, new RangeDocument(min, max, sink, message));
        yField = new NumberField(COLUMNS, new RangeDocument(min, max, sink, message));
        zField = new NumberField(COLUMNS, new RangeDocument(min, max, sink, message));

        add(xField);
        xField.setForeground(Color.red);
        add(yField);
        yField.setForeground(Color.green);
        add(zField);
        zField.setForeground(Color.blue);

        xField.setOwner(this);
        xField.getDocument().putProperty(this, xField);
        xField.addActionListener(this);

        yField.setOwner(this);
        yField.getDocument().putProperty(this, yField);
        yField.addActionListener(this);

        zField.setOwner(this);
        zField.getDocument().putProperty(this, zField);
        zField.addActionListener(this);

        super.buildPanels();
    }

    public void onChange(Publisher p, Notification event)
    {
        super.onChange(p, event);
        // Ignored while inactive and for notifications from this section's own panel, so its own
        // edits are not echoed back.
        if ((active == true) && (p != getOwnPanel()))
        {
            switch (event.getType())
            {
                case 1:
                case 5:
                case 10:
                case 11:
                case 12:

                {
                    Point3d rotation = getTarget().getRotation();

                    // Target rotation is converted from radians and truncated to whole degrees;
                    // for example, 1.5 rad shows as 85.
                    xField.setText(String.valueOf((int)Math.toDegrees(rotation.x)));
                    yField.setText(String.valueOf((int)Math.toDegrees(rotation.y)));
                    zField.setText(String.valueOf((int)Math.toDegrees(rotation.z)));
                    break;
                }
            }
        }
    }

    public void actionPerformed(ActionEvent event)
    {
        Target target = getTarget();
        if (target != null)
        {
            // Axes are set in order x, y, z. A field that doesn't parse, such as an empty one,
            // stops at that axis: earlier axes stay set and no command is issued.
            try
            {
                target.setRotationX(Double.valueOf(xField.getText()).doubleValue());
                target.setRotationY(Double.valueOf(yField.getText()).doubleValue());
                target.setRotationZ(Double.valueOf(zField.getText()).doubleValue());
                // The command names this section's panel as its source, which onChange then
                // ignores.
                getCommands().execute(getOwnPanel(),
                                      new Command(5));
            }
            catch (NumberFormatException e) {}
        }
    }

    public Dimension getPreferredSize()
    {
        return new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT);
    }
}
