import java.awt.GraphicsConfiguration;

import javax.media.j3d.Canvas3D;

/**
 * Canvas3D needs its GraphicsConfiguration at construction, so the constructor passes it straight
 * to the superclass. The viewer is only stored.
 */
public class VoxelCanvas extends Canvas3D
{
	/**
	 * Pointer to our viewer instance.
	 */
	private Scene3DPanel viewer = null;

	/**
	 * Call superclass constructor with the specified GraphicsConfiguration
	 * and initialise information.
	 * @param v Viewer
	 * @param gc GraphicsConfiguration
	 */
	public VoxelCanvas( Scene3DPanel v, GraphicsConfiguration gc )
	{
		//We must call the superclass constructor
		super( gc );

		viewer = v;
	}
}
