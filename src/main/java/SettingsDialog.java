/*
 * Modal dialog for view settings: three rotation sliders, a scale slider, two checkboxes choosing
 * colour by frequency or by position, and a button that opens a background colour chooser. A
 * caller fills it with setValues, shows it, then reads getRotation, getScale, isColorByFrequency,
 * getBackgroundColor and isCancelled. OK calls commit on each slider and reads the checkbox into
 * colorByFrequency; Cancel calls syncSlider on each slider and puts the checkbox back to the
 * stored mode. The getters and setValues find controls by their position among each panel's
 * children, so the order in which controls are added matters.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.MissingResourceException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.vecmath.Point3d;

public class SettingsDialog
    extends JDialog
    implements ActionListener
{
    /**
     * String table from the owning MainPanel; loadStrings reads every label below from it.
     */
    private MenuResources localizer         = null;
    private TitledPanel topPanel          = null;
    private TitledPanel rotationPanel     = null;
    private TitledPanel scalePanel        = null;
    private TitledPanel colorPanel        = null;
    private TitledPanel buttonPanel       = null;

    /**
     * Null until loadStrings runs; okText, cancelText and backgroundColorText also serve as the
     * action commands that actionPerformed matches.
     */
    private String title               = null;
    private String rotationPanelTitle  = null;
    private String scalePanelTitle     = null;
    private String frequencyLabel      = null;
    private String positionLabel       = null;
    private String colorPanelTitle     = null;
    private String okText              = null;
    private String cancelText          = null;
    private String backgroundColorText = null;
    
    private String xLabel              = null;
    private String yLabel              = null;
    private String zLabel              = null;
    private String scaleLabel          = null;
    
    private ButtonGroup colorModeGroup = null;

    private JButton     okButton       = null;
    private JButton     cancelButton   = null;

    /*
     *  Has the user cancelled any changes?
     */
    private boolean cancelled = false;

    /**
     * Starts true to match the frequency checkbox, which createColorPanel creates selected.
     */
    private boolean colorByFrequency = true;

    private MainPanel application     = null;
    /**
     * Null until setValues; changed afterwards only by setValues or the colour chooser.
     */
    private Color backgroundColor     = null;
    
    Color getBackgroundColor()
    {
        return backgroundColor;
    }
    
    SettingsDialog(MainPanel a)
    {
        // The dialog is owned by the application's frame.
        super(a.getFrame());
        
        application = a;
        localizer = a.getStringTable();
        
        // Strings must load first, because the panel titles and the create methods read them.
        loadStrings();
        setTitle(title);

        topPanel          = new TitledPanel("", new BorderLayout());
        rotationPanel     = new TitledPanel(rotationPanelTitle, new BorderLayout() );
        scalePanel        = new TitledPanel(scalePanelTitle, new BorderLayout());
        colorPanel        = new TitledPanel("", new BorderLayout());
        buttonPanel       = new TitledPanel("", null);

        // The create methods fill the panels built just above, so they must come after them.
        createRotationPanel();
        createScalePanel();
        createColorPanel();
        createButtons();

        Container cPane = getContentPane();
        topPanel.add(rotationPanel, "North");
        topPanel.add(scalePanel, "Center");
        
        cPane.add(topPanel,    "North");
        cPane.add(colorPanel,  "Center");
        cPane.add(buttonPanel, "South");

        pack();
        
        // fixed size and modal
        setResizable(false);
        setModal(true);
    
    }

    public void actionPerformed(ActionEvent e)
    {
        // Buttons are told apart by their action command, which for a JButton defaults to its
        // label, compared with the localised texts ignoring case; the first match in this order
        // wins.
        if (e.getActionCommand().equalsIgnoreCase(okText))
        {
            applyChanges();
            setVisible(false);
        }
        else if(e.getActionCommand().equalsIgnoreCase(cancelText)) 
        {
            cancelChanges();
            setVisible(false);
        }
        else if(e.getActionCommand().equalsIgnoreCase(backgroundColorText)) 
        {
            // The chosen colour is kept for OK to apply. If the chooser is closed without a choice,
            // showDialog returns null and the colour already kept stays.
            Color chosen = JColorChooser.showDialog(this, localizer.getString("STRING_COLOUR_BACKGROUND"), backgroundColor);
            if (chosen != null)
                backgroundColor = chosen;
        }
    }

    /**
     * Selects the checkbox that matches colorByFrequency; the ButtonGroup then clears the other
     * one.
     */
    private void updateColorMode()
    {
        // the color mode checkboxes
        Component[] comps = ((TitledPanel)colorPanel.getComponent(0)).getComponents();
        
        // comps holds the frequency checkbox, then the position checkbox, in the order
        // createColorPanel adds them.
        if(colorByFrequency) ((JCheckBox)comps[0]).setSelected(true);
        else                 ((JCheckBox)comps[1]).setSelected(true);
    }

    public void centerOn(Component comp)
    {
        // pack runs first so that getSize gives the laid-out size. For example, comp at (100, 100)
        // sized 400 by 300 and a 200 by 100 dialog give location (200, 200).
        pack();
        Point loc = comp.getLocation();
        Dimension dim = comp.getSize();
        Dimension oldDim = getSize();
        loc.translate((dim.width - oldDim.width) / 2,
                        (dim.height - oldDim.height) / 2);
        setLocation(loc);
    }

    public boolean isColorByFrequency()
    {
        return colorByFrequency;
    }

    public Point3d getRotation()
    {
        // the rotation sliders 
        Component[] comps = rotationPanel.getComponents();
        
        // Children are the x, y and z sliders in the order createRotationPanel adds them; their
        // int values become the Point3d coordinates, so 90, 0 and 45 give (90.0, 0.0, 45.0).
        int xRot = ((IntSliderField)comps[0]).getValue();
        int yRot = ((IntSliderField)comps[1]).getValue();
        int zRot = ((IntSliderField)comps[2]).getValue();
        
        return new Point3d(xRot, yRot, zRot);
    }

    /**
     * The scale panel has one child, so index 0 is the scale slider; its int value is returned
     * widened to a double.
     */
    public double getScale()
    {
        // the scale slider
        return ((IntSliderField)scalePanel.getComponents()[0]).getValue();
    }
    
    private void loadStrings()
    {
        try
        {
            title               = localizer.getString("DIALOG_SETTINGS_TITLE");
            rotationPanelTitle  = localizer.getString("DIALOG_ROT_PANEL_TITLE");
            scalePanelTitle     = localizer.getString("DIALOG_SCALE_PANEL_TITLE");
            frequencyLabel      = localizer.getString("DIALOG_CHECKBOX_COLOR_FREQ");
            positionLabel       = localizer.getString("DIALOG_CHECKBOX_COLOR_POS");
            backgroundColorText = localizer.getString("DIALOG_BACKGROUND_COLOUR");
            colorPanelTitle     = localizer.getString("DIALOG_COLOR_PANEL_TITLE");
            okText              = localizer.getString("DIALOG_BUTTON_OK");
            cancelText          = localizer.getString("DIALOG_BUTTON_CANCEL");
            xLabel              = localizer.getString("SLIDER_LABEL_X");
            yLabel              = localizer.getString("SLIDER_LABEL_Y");
            zLabel              = localizer.getString("SLIDER_LABEL_Z");
            scaleLabel          = localizer.getString("SLIDER_LABEL_S");
        }
        catch(MissingResourceException e)
        {
            // If a key is missing, that field and every field after it stay null, and the error is
            // shown through the application using a text looked up in the same table.
            application.showError(e, localizer.getString("STRING_ERROR_LOAD_SETTINGS_DIALOG"), MessageDialog.ERROR);
        }
    }
    
    private void createButtons()
    {
        okButton    = new JButton(okText);
        // Both buttons report to this dialog's actionPerformed.
        okButton.addActionListener(this);
        buttonPanel.add(okButton);
        

        cancelButton = new JButton(cancelText);
        cancelButton.addActionListener(this);
        cancelButton.requestDefaultFocus();
        cancelButton.setFocusPainted(true);
        buttonPanel.add(cancelButton);        
    }

    private void createColorPanel()
    {
        // Frequency starts selected; with both boxes in one ButtonGroup, at most one is selected
        // at a time.
        JCheckBox cb1 = new JCheckBox(frequencyLabel, true);
        JCheckBox cb2 = new JCheckBox(positionLabel, false);

        colorModeGroup  = new ButtonGroup();
        colorModeGroup.add(cb1);
        colorModeGroup.add(cb2);
        

        TitledPanel tp = new TitledPanel(colorPanelTitle, new BorderLayout());
        tp.add(cb1, "North");
        tp.add(cb2, "Center");
        // The checkbox panel must be colorPanel's first child, because updateColorMode and
        // readColorMode reach it with getComponent(0).
        colorPanel.add(tp, "West");
        
        JButton bgButton = new JButton(backgroundColorText);
        bgButton.addActionListener(this);
        colorPanel.add(bgButton, "Center"); 
    }

    private void createRotationPanel()
    {
        // All three axis sliders are built with the same numeric arguments, so they behave alike.
        IntSliderField xSlider 
            = new IntSliderField(xLabel, 0, 359, 0, false);
        IntSliderField ySlider 
            = new IntSliderField(yLabel, 0, 359, 0, false);
        IntSliderField zSlider 
            = new IntSliderField(zLabel, 0, 359, 0, false);

        // Added north, centre, then south, which also fixes the child order x, y, z that
        // getRotation and setValues depend on.
        rotationPanel.add(xSlider, "North");
        rotationPanel.add(ySlider, "Center");
        rotationPanel.add(zSlider, "South");
    
    }

    private void createScalePanel()
    {
        IntSliderField scaleSlider = new IntSliderField(scaleLabel, 50, 150, 100, false);

        // This is the scale panel's only child, so index 0 in getScale and setValues is this
        // slider.
        scalePanel.add(scaleSlider, "Center");
    }

    private void cancelChanges()
    {
        Component comp;
        int i = 0;

        // the rotation sliders
        int size = rotationPanel.getComponents().length;
        // Each child that is an IntSliderField gets syncSlider, and any other component is
        // skipped; the scale panel is handled the same way below.
        if (size > 0)
            for (i = 0; i < size; i++)
            {
                comp =  rotationPanel.getComponents()[i];
                if (comp instanceof IntSliderField)
                    ((IntSliderField)comp).syncSlider();
            }
        
        // the scale slider
        size = scalePanel.getComponents().length;
        if (size > 0)
            for (i = 0; i < size; i++)
            {
                comp = scalePanel.getComponents()[i];
                if (comp instanceof IntSliderField)
                    ((IntSliderField)comp).syncSlider();
            }

        // colorByFrequency is not changed on Cancel, so the checkbox returns to the mode last
        // stored.
        updateColorMode();
        // Read back by isCancelled; OK sets it to false again.
        cancelled = true;
    }

    private void applyChanges()
    {
        Component comp;
        int i = 0;

        // the rotation sliders
        int size = rotationPanel.getComponents().length;
        if (size > 0)
            for (i = 0; i < size; i++)
            {
                comp = rotationPanel.getComponents()[i];
                // Each child that is an IntSliderField is committed, and any other component is
                // skipped.
                if (comp instanceof IntSliderField)
                    ((IntSliderField)comp).commit();
            }

        // the scale slider
        size = scalePanel.getComponents().length;
        if (size > 0)
            for (i = 0; i < size; i++)
            {
                comp = scalePanel.getComponents()[i];
                if (comp instanceof IntSliderField)
                    ((IntSliderField)comp).commit();
            }

        // The checkbox is read into colorByFrequency and then written back, so the box and the
        // field agree.
        readColorMode();
        updateColorMode();
        cancelled = false;
    }
    
    public void setValues(Point3d rotation, double scale, boolean byFreq, Color color)
    {
        backgroundColor = color;

        // Each rotation axis and the scale are cast to int, dropping any fraction: 45.9 becomes 45
        // and -0.5 becomes 0.
        Component[] comps = rotationPanel.getComponents();
        ((IntSliderField)comps[0]).setValue((int)rotation.x);
        ((IntSliderField)comps[1]).setValue((int)rotation.y);
        ((IntSliderField)comps[2]).setValue((int)rotation.z);
        ((IntSliderField)scalePanel.getComponents()[0]).setValue((int)scale);

        colorByFrequency = byFreq;

        // The checkbox follows the given mode at once.
        updateColorMode();    
    }

    private void readColorMode()
    {
        // the color mode checkboxes
        Component[] comps = ((TitledPanel)colorPanel.getComponent(0)).getComponents();
        
        // Only the frequency box is read, so the mode becomes position whenever that box is not
        // selected.
        colorByFrequency = ((JCheckBox)comps[0]).isSelected();
    }

    public boolean isCancelled()
    {
        return cancelled;
    }
}
