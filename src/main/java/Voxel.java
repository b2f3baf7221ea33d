import java.awt.Color;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Bounds;
import javax.media.j3d.PointArray;
import javax.vecmath.Color4f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;

/**
 * Class that defines a voxel, which is the representation of an image sample
 * within 3D space.
 */
public class Voxel
{
	/**
	 * Number of times an image sample (combination of red, green, and blue)
	 * occurs within the colour set.
	 */
	private int count = 0;

	/**
	 * Minimum RGB definition of the voxel.
	 */
	private RgbColor sample = null;

	/**
	 * The colour of the voxel.
	 */
	private Color4f colour = null;

	/**
	 * Where is the voxel located.
	 */
	private Point3f position = null;

	private int pointSize = 2;

	/**
	 * Is the voxel visible?
	 */
	private boolean visible = true;

	/**
	 * A radius of 0.5 gives a sphere of diameter 1, the spacing between neighbouring integer
	 * samples, so adjacent voxels' bounds touch but do not overlap.
	 */
	private final double radius = 0.5;

	/**
	 * Centred where setVertex() places the point: sample (255, 0, 128) sits at (127.5, -127.5,
	 * 0.5). The sphere is never moved, even while the voxel is hidden.
	 */
	private BoundingSphere bounds = null;

	/**
	 * Maximum colour component value; used to map sample components
	 * into the [0, 1] colour range.
	 */
	public static final float MAX_COLOUR_VALUE = 255.0f;

	//==========================================
	//Constructors
	//==========================================

	/**
	 * Generate the voxel representing the specified sample.
	 * @param s Sample
	 */
	public Voxel( RgbColor s )
	{
		// count starts at 1 because the sample passed in is its first occurrence.
		sample = s;

		//Duplicate
		count = 1;

		// One Color4f is reused by setVertex() and setVertexColour(). Its alpha stays 0 until
		// setVertex() sets it.
		colour = new Color4f();

		//It is newly added...
		visible = true;

		//Generate the bounding object
		bounds = new BoundingSphere(new Point3d(       sample.getRed() - 127.5f,
												sample.getGreen() - 127.5f,
												 sample.getBlue() - 127.5f), radius);
	}

	//==========================================
	//Member methods
	//==========================================

	/**
	 * Set the coordinates for the voxel within the geometry.
	 *
	 * The range limits are derived from the normal integer range for any colour component
	 * [0, 255], but translated to a position in space, so the mid-point becomes 0, hence
	 * [-127.5, 127.5] on each axis.
     *
     * @param polygonArray the PointArray
	 * @param index the index within the array we're changing.
	 */
	public void setVertex( PointArray polygonArray, int index )
	{
		// position is first created here, so setVertex() must run before setVisible(). Colour
		// components below are divided by 255, so 128 becomes about 0.502.
		position = new Point3f( sample.getRed() - 127.5f,
							   sample.getGreen() - 127.5f,
								sample.getBlue() - 127.5f );

		//Get the colour index for the red component of the voxel
		colour.x = sample.getRed() / MAX_COLOUR_VALUE;

		//Get the colour index for the green component of the voxel
		colour.y = sample.getGreen() / MAX_COLOUR_VALUE;

		//Get the colour index for the blue component of the voxel
		colour.z = sample.getBlue() / MAX_COLOUR_VALUE;

		//Colour index for the alpha channel is always 1.
		colour.w = 1.0f;

		//Set the vertex information
		polygonArray.setCoordinate( index, position );
		polygonArray.setColor( index, colour );
	}

	/**
	 * Retrieve the bounding sphere of the voxel.
	 * @return bounds, or null if the voxel is hidden
	 */
	public Bounds getBounds()
	{
		// Callers must handle null for a hidden voxel; the stored sphere itself is kept.
		if ( isVisible() == false )
		{
			return null;
		}

		return bounds;
	}

	/**
	 * Retrieve duplicate count.
	 * @return integer duplicate count.
	 */
	public int getCount()
	{
		return count;
	}

	/**
	 * Retrieve the minimum sample definition
	 * @return Sample
	 */
	public RgbColor getSample()
	{
		return sample;
	}

	/**
	 * Increment duplicate count by 1
	 */
	public void incrementCount()
	{
		count++;
	}

	/**
	 * Is the voxel visible?
	 * @return true if TRUE, false if FALSE.
	 */
	public boolean isVisible()
	{
		return visible;
	}

	/** Set the colour of the voxel.
     *
	 * @param geom PointArray
	 * @param index int
	 * @param colourIn Color
	 * @param colourIndex colour index (unused)
	 */
	public void setVertexColour( PointArray geom, int index, Color colourIn, int colourIndex )
	{
		// Alpha is left untouched, so it keeps the 1.0 set by setVertex(). colourIndex is not
		// used.
		colour.x = colourIn.getRed() / MAX_COLOUR_VALUE;
		colour.y = colourIn.getGreen() / MAX_COLOUR_VALUE;
		colour.z = colourIn.getBlue() / MAX_COLOUR_VALUE;

		geom.setColor( index, colour );
	}

	/**
	 * Set the duplicate count to the specified value.
	 * @param value the duplicate count.
	 */
	public void setCount( int value )
	{
		// No range check; zero or negative values are stored as given.
		count = value;
	}

	/**
	 * Set the visibility of the voxel to the specified value.
	 * position is used to temporarily move the voxel.
	 * @param value true to show the voxel, false to hide it
	 */
	public void setVisible( boolean value, PointArray geom, int index )
	{
		visible = value;

		if ( value == true )
		{
			position.x = sample.getRed() - 127.5f;
			position.y = sample.getGreen() - 127.5f;
			position.z = sample.getBlue() - 127.5f;
		}
		else
		{
			// A hidden voxel is moved onto the spot of sample (255, 255, 255). Its bounds are not
			// moved.
			position.x = position.y = position.z = 127.5f;
		}

		geom.setCoordinate( index, position );
	}
}
