/*
 * Settings group holding the note, RGB colour, rotation and scale sections, in that order, each
 * created with this panel as owner and no header. Its preferred size is always 100 by 386.
 */
import java.awt.Dimension;

public class PropertyPanel
    extends SettingsGroup
{
    static final int PREFERRED_WIDTH  = 100;
    static final int PREFERRED_HEIGHT = 386;
    static final int FLAGS            = 0;

    public PropertyPanel(Tool owner)
    {
        // The header argument is null and the group is named Property Panel.
        super(owner, null, "Property Panel");
    }
    
    /**
     * All four sections are registered before super.initialize() runs.
     */
    public void initialize()
    {
        //
        // Place the property section handlers here.
        //
        addChild(new NotePanel(this, null));
        addChild(new RgbPanel(this, null));
        addChild(new RotationSection(this, null));
        addChild(new ScalePanel(this, null));

        super.initialize();
    }
    
    public Dimension getPreferredSize()
    {
        return new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT);
    }
}
