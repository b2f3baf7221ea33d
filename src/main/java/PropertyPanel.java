import java.awt.Dimension;

public class PropertyPanel
    extends BasePanel
{
    static final int PREFERRED_WIDTH  = 100;
    static final int PREFERRED_HEIGHT = 386;
    static final int FLAGS            = 0;

    public PropertyPanel(Workspace owner)
    {
        super(owner, null, "Property Panel");
    }
    
    /**
     * All four sections are registered before super.buildPanels() runs.
     */
    public void buildPanels()
    {
        //
        // Place the property section handlers here.
        //
        addProperty(new ObjectProperties(this, null));
        addProperty(new ColourProperties(this, null));
        addProperty(new RotationSection(this, null));
        addProperty(new MaterialProperties(this, null));

        super.buildPanels();
    }
    
    /**
     * Fixed 100 by 386 pixels regardless of content.
     */
    public Dimension getPreferredSize()
    {
        return new Dimension(PREFERRED_WIDTH, PREFERRED_HEIGHT);
    }
}
