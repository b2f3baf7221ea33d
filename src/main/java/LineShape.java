/*
 * Builds a white Java 3D line segment between two points and wraps it in a BranchGroup. The
 * constructor and setEndpoints both go through build, which replaces the line array, shape and
 * group with new objects each time. Callers attach the result through getBranchGroup.
 */
import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.LineArray;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.vecmath.Point3d;

/**
 * This class represents a line segment. It has a start point and an endpoint.
 * 
 */
public class LineShape {
    private Shape3D shape = null;
    private LineArray lineArray = null;
    private BranchGroup branchGroup = null;
    public LineShape(Point3d start, Point3d stop)
    {
        super();
        build(start, stop);
    }
    protected void build(Point3d startPoint, Point3d stopPoint)
    {
        lineArray = new LineArray(2, GeometryArray.COORDINATES | GeometryArray.NORMALS);
        lineArray.setCoordinate(0, startPoint);
        lineArray.setCoordinate(1, stopPoint);
        Appearance appearance = new Appearance();
        Material material = new Material();
        material.setAmbientColor(1.0f, 1.0f, 1.0f);
        appearance.setMaterial(material);
        ColoringAttributes ca = new ColoringAttributes(1.0f, 1.0f, 1.0f, ColoringAttributes.FASTEST);
        appearance.setColoringAttributes(ca); 
        shape = new Shape3D(lineArray, appearance);
        // This capability lets the shape's appearance be read after the shape is live or compiled.
        shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
        branchGroup = new BranchGroup();
        branchGroup.setUserData(branchGroup);
        // These three capabilities let the group's children be read, replaced and added after the
        // group is live.
        branchGroup.setCapability(Group.ALLOW_CHILDREN_READ);
        branchGroup.setCapability(Group.ALLOW_CHILDREN_WRITE);
        branchGroup.setCapability(Group.ALLOW_CHILDREN_EXTEND);
        branchGroup.addChild(shape);
    } 
    
    public BranchGroup getBranchGroup() {
        return branchGroup;
    }
    
    /**
     * This makes a whole new group rather than moving the old coordinates, so a BranchGroup
     * fetched before this call keeps the old endpoints.
     */
    public void setEndpoints(Point3d startPoint, Point3d stopPoint) {
        build(startPoint, stopPoint); 
    } 
}
