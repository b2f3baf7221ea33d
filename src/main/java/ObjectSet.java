import java.awt.Color;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.vecmath.Point3d;

/** This class represents a collection of ClassifiedObjects in the classification view.
 * It provides operations for adding, removing and selecting objects.
 */

public class ObjectSet
{
	private Vector objects = null;	// collection of classified objects
	/**
	 * Limit for add and canAdd: one object per palette color, or 999 when no palette is given.
	 */
	private int maxSize = 0;				// maximum number of objects
	private int currentIndex = 0;		// index of current object
	private ModelEditor application;	// application object

	private Color[] palette = null;
	private Color defaultColor = null;
	private ObjectBehavior[] behaviors = null;

	private AltDragBehavior scaleBehavior = null;
	private TranslateTool translateBehavior = null;
	private RotationMouseBehavior rotateBehavior = null;
	private Vector selected = null;

	/** Creates new ObjectSet and initializes it
	 */
	public ObjectSet(ModelEditor a, Color[] p, Color defaultC)
	{
		application = a;

		// set parameters
		if( p != null )
			maxSize = p.length;
		else
			maxSize = 999;

		// initialize structures
		objects = new Vector();
		selected = new Vector( maxSize + 1 );
		palette = p;
		defaultColor = defaultC;

		scaleBehavior = new AltDragBehavior();
		translateBehavior = new TranslateTool();
		rotateBehavior = new RotationMouseBehavior();

		behaviors = new ObjectBehavior[3];	
		behaviors[0] = scaleBehavior;
		behaviors[1] = translateBehavior;
		behaviors[2] = rotateBehavior;
	}

  /** Notifies all behaviors about the currently active object
  */
  protected void updateBehaviors()
  {
    AbstractObject3D current = getCurrent();

    if( current != null && behaviors != null )
    {
      for( int i=0; i<behaviors.length; i++ )
        behaviors[i].setObject( current );
    }
  }

	/** Adds an object to the set and selects it.
	 * If the set already holds the maximum number of objects, the add
	 * operation is refused.
	 */
	public boolean add( AbstractObject3D newObj )
	{
		boolean success = false;

		// A full set refuses the object as it is: the selection is not cleared and nothing is
		// registered.
		if( size() < maxSize )
		{
			// release the old current object
			clearSelection();

			// add the new one
			objects.add( newObj );
			// select sets currentIndex again through indexOf; this keeps the index on the new
			// object until then.
			currentIndex = objects.size()-1;

			// add it to object registrys
			((ThreeDPanel)application.getView().getPanel()).getSceneCanvas().
				addObject( newObj );

			// select the new object
			newObj.applyColour( newObj.getColour() );

			// select replaces the object's color with the selection color, so it runs after
			// applyColour has used the object's own color.
			select( newObj );
			
			// done
			success = true;
		}

		return success;
	}

	/**
	 * Indicates if we can still add any classifications.
	 */
	public boolean canAdd()
	{
		return( size() < maxSize );
	}

	/**
	 * Computes the center and size of a cloud of given colors and returns
	 * the palette color for the next object's index (white if none is available).
	 */
	protected RgbColor computeColor( VoxelMap colors, Point3d center, Point3d size )
	{
		RgbColor color = null;

		Object avgColor = null;

		if( colors != null )
		{
			// Only the map's values are used. An empty map leaves center and size untouched; a
			// non-empty one needs both to be non-null.
			Object a[] = colors.values().toArray();

			int avgR = 0, avgG = 0, avgB = 0,
					minR = 0, minG = 0, minB = 0,
					maxR = 0, maxG = 0, maxB = 0;

			if( a.length > 0 )
			{
				// get initial components
				avgColor = a[0];
				minR = ((RgbColor)avgColor).getRed();
				minG = ((RgbColor)avgColor).getGreen();
				minB = ((RgbColor)avgColor).getBlue();

				maxR = minR; 
				maxG = minG;
				maxB = minB;

				// calculate max,min,sum
				for( int i=0; i<a.length; i++ )
				{
					avgColor = a[i];
					avgR += ((RgbColor)avgColor).getRed();
					avgG += ((RgbColor)avgColor).getGreen();
					avgB += ((RgbColor)avgColor).getBlue();

					if( ((RgbColor)avgColor).getRed() < minR )
						minR = ((RgbColor)avgColor).getRed();

					if( ((RgbColor)avgColor).getGreen() < minG )
						minG = ((RgbColor)avgColor).getGreen();

					if( ((RgbColor)avgColor).getBlue() < minB )
						minB = ((RgbColor)avgColor).getBlue();

					if( ((RgbColor)avgColor).getRed() > maxR )
						maxR = ((RgbColor)avgColor).getRed();

					if( ((RgbColor)avgColor).getGreen() > maxG )
						maxG = ((RgbColor)avgColor).getGreen();

					if( ((RgbColor)avgColor).getBlue() > maxB )
						maxB = ((RgbColor)avgColor).getBlue();
				}

				// calculate center
				center.x = ((maxR + minR)/2) - 128;
				center.y = ((maxG + minG)/2) - 128;
				center.z = ((maxB + minB)/2) - 128;

				// calculate size
				int maxIndex = 0;
				double maxDist = 0;

				// compute maximum squared distance from center
				for( int i=0; i<a.length; i++ )
				{
					// get component
					avgColor = a[i];

					// get distance
					double deltaR = (((RgbColor)avgColor).getRed()-128)     - center.x;
					double deltaG = (((RgbColor)avgColor).getGreen()-128) - center.y;
					double deltaB = (((RgbColor)avgColor).getBlue()-128)   - center.z;
					double dist = deltaR*deltaR + deltaG*deltaG + deltaB*deltaB;

					if( dist > maxDist )
					{
						maxDist = dist;
						maxIndex = i;
					}
				}

				// set size and square
				size.x = 1 + 2 * Math.sqrt(maxDist);
				size.y = 1 + 2 * Math.sqrt(maxDist);
				size.z = 1 + 2 * Math.sqrt(maxDist);

			}
		}

		// create a color
		if( maxSize > size() && palette != null )
			color = new RgbColor( palette[size()].getRGB() );
		else
			color = new RgbColor( 255, 255, 255 );

		return color;
	}

	/** Resets the current object.
	*/
	protected void resetCurrent()
	{
		AbstractObject3D current = getCurrent();

		if( current != null )
			current.refreshColour();
	}

	/** Creates a ClassifiedObject from its type code, name and color components.
	 */
	protected AbstractObject3D createObject( String typeCode, String name,
																					 String color1, String color2, String color3 )
		throws Exception
	{
		// Type codes are compared ignoring case. A non-numeric color part throws
		// NumberFormatException before the type is checked; an unknown type throws with the
		// localized message.
		AbstractObject3D object = null;

		// parse colors
		RgbColor color = new RgbColor( 
			Integer.parseInt( color1 ),
			Integer.parseInt( color2 ),
			Integer.parseInt( color3 ) );

		// check out code
		if( typeCode.compareToIgnoreCase( Ellipsoid.getTypeName() ) == 0 ) 
			object = new Ellipsoid( this, color, name );
		else if( typeCode.compareToIgnoreCase( Cuboid.getTypeName() ) == 0 ) 
			object = new Cuboid( this, color, name );
		else
		{
			String msg = application.getApp().getStringTable().
			getString("STRING_ERROR_UNKNOWNCLASS"); 
			throw new Exception( msg );
		}

		return object;
	}

	/** Moves to previous object in the set.
	 */
	public void previous()
	{
		// release current object
		clearSelection();

		currentIndex --;
		// Steps back with wrap-around to the last object; on an empty set the index stays 0 and
		// getCurrent returns null.
		if( currentIndex < 0 )
		{
			currentIndex = objects.size() - 1;
			if( currentIndex < 0 )
				currentIndex = 0;
		}

		// select object
		select( getCurrent() );
	}

	/** Resets the current object and detaches it from the behaviors.
	*/
	protected void clearSelection()
	{
		resetCurrent();
		clearBehaviors();
	}

	/** Access to object behaviors for interaction
	 */
	public ObjectBehavior[] getBehaviors()
	{
		return behaviors;
	}

	/** Access to current object
	 */
	public AbstractObject3D getCurrent()
	{
		AbstractObject3D current = null;

		// Null whenever the index lies outside the set, as on an empty set or after indexOf gave
		// -1.
		if( currentIndex >= 0 && currentIndex < objects.size() )
			current = get( currentIndex );

		return current;
	}

	/** Returns all the objects which have been selected, including the 
	* current selected object.
	*/
	public Vector getSelected()
	{
		return selected;
	}

	/** Provides access to application object
	 */
	public ModelEditor getApplication()
	{
		return application;
	}

	/** Returns the number of objects in this object set
	 */
	public int size()
	{
		return objects.size();
	}

	/** Provides access to an object at a certain index in this classification set.
	 */
	public AbstractObject3D get( int index )
	{
		return (AbstractObject3D)objects.elementAt( index );
	}

	/** Moves to next object in the set.
	 */
	public void next()
	{
		// release current object
		clearSelection();

		currentIndex ++;
		// Wraps to the first object after the last; an empty set leaves 0.
		if( currentIndex >= objects.size() )
			currentIndex = 0;

		// select object
		select( getCurrent() );
	}

	/** Creates new cube object and adds it to the set.
	*/
	public boolean addCuboid( )
	{
		return( addCuboid( null ) );
	}

	/** Creates new cube object fitted to the given colors and adds it to the set.
	*/
	public boolean addCuboid( VoxelMap colors )
	{
		// With no colors, position and size stay null and reach the constructor as null;
		// computeColor then only picks the color.
		Point3d position = null, size = null;

		if( colors != null )
		{
			position = new Point3d( 0, 0, 0 );
			size     = new Point3d( 0, 0, 0 );
		}

		// compute bounds and color
		RgbColor color = computeColor( colors, position, size );

		// The name uses the count before adding: with two objects in the set the new one is "C2".
		// After removals names can repeat.
		return add( new Cuboid(
									this,	
									color,
									"C"+size(), 
									position,	
									null,
									size ) );
	}

	/** Creates new ellipsoid object and adds it to the set.
	*/
	public boolean addEllipsoid(  )
	{
		return( addEllipsoid( null ) );

	}
	/** Creates new ellipsoid object fitted to the given colors and adds it to the set.
	*/
	public boolean addEllipsoid( VoxelMap colorMap )
	{
		Point3d position = null, size = null;

		if( colorMap != null )
		{
			position = new Point3d( 0, 0, 0 );
			size     = new Point3d( 0, 0, 0 );
		}

		// compute bounds and color
		RgbColor color = computeColor( colorMap, position, size );

		return add( new Ellipsoid(
									this,	
									color,
									"E"+size(), 
									position,	
									null,
									size ) );
	}

	/** Indicates if the current object is the first object of the set.
	 */
	public boolean isFirst()
	{
		// Both isFirst and isLast are true when there is no current object.
		return( getCurrent() == null || currentIndex == 0 );
	}

	/** Indicates if the current object is the last object of the set.
	 */
	public boolean isLast()
	{
		return( getCurrent() == null || currentIndex == objects.size()-1 );
	}

	/** Loads contained elements from configuration file 
	 */
	public void load()
	{
		// Any failure, from a missing value to a short record or a bad number, ends loading
		// silently; objects added up to that point remain.
		try
		{
			// load objects
			String value = application.getSettings().getParameter("CLASSIFICATION_OBJECTS");

			// start parsing value
			StringTokenizer objectTokens = new StringTokenizer( value, ";" );
			AbstractObject3D object;

			while( objectTokens.hasMoreTokens() )
			{
				// get object params
				String objectString = objectTokens.nextToken();

				// parse string
				StringTokenizer paramTokens = new StringTokenizer( objectString, "," );
				String typeCode =  paramTokens.nextToken().trim();
				String name =      paramTokens.nextToken().trim();

				// raw coordinates
				String x = paramTokens.nextToken().trim();
				String y = paramTokens.nextToken().trim();
				String z = paramTokens.nextToken().trim();

				// raw rotations
				String rX = paramTokens.nextToken().trim();
				String rY = paramTokens.nextToken().trim();
				String rZ = paramTokens.nextToken().trim();

				// raw sizes
				String sX = paramTokens.nextToken().trim();
				String sY = paramTokens.nextToken().trim();
				String sZ = paramTokens.nextToken().trim();

				String c1 =  paramTokens.nextToken().trim();
				String c2 =  paramTokens.nextToken().trim();
				String c3 =  paramTokens.nextToken().trim();

				// create new object
				object = createObject( typeCode, name, c1, c2, c3 );

				// Position, rotation and size are applied only once add succeeded, so a record
				// beyond capacity is dropped.
				if( object != null && add( object ) )
				{
					// Stored positions are offset by 128, reversing the +128 in serialize: a
					// stored 128 loads as 0.
					object.setTranslationX( Integer.parseInt( x )-128 );
					object.setTranslationY( Integer.parseInt( y )-128 );
					object.setTranslationZ( Integer.parseInt( z )-128 );

					object.setRotationX( Integer.parseInt( rX ));
					object.setRotationY( Integer.parseInt( rY ));
					object.setRotationZ( Integer.parseInt( rZ ));

					object.setScaleX( Integer.parseInt( sX ));
					object.setScaleY( Integer.parseInt( sY ));
					object.setScaleZ( Integer.parseInt( sZ ));
				}
			}
		}
		catch( Exception e )
		{
		}
	}

	/** Re-populates the list of selected items with all objects of the set.
	 */
	public void refreshSelected()
	{
		// clear first
		selected.removeAllElements();

		for( int i=0; i<objects.size(); i++ )
		{
			AbstractObject3D o = get(i);
			// The contains check keeps an object from being listed twice.
			if( !selected.contains( o ))
				selected.add( o );
		}
	}

	/** Removes the object at a certain index from the set.
	 */
	public void removeAt( int index )
	{
		// An index outside the set throws ArrayIndexOutOfBoundsException from the Vector.
		AbstractObject3D o = (AbstractObject3D)objects.get( index );
		remove( o );
	}

	/** Removes the current object from the set.
	 */
	public void removeCurrent()
	{
		AbstractObject3D current = getCurrent();

		if( current != null )
		{
			// remove moves the current index back by one, wrapping to the last object, and selects
			// the object found there.
			remove( current );
			selected.remove( current );
		}
	}

// behaviors
	/** Clears the current behaviors by setting theyr associated
	* objects to null, thus representing no action.
	*/
	protected void clearBehaviors()
	{
		if( behaviors != null )
		{
			for( int i=0; i<behaviors.length; i++ )
				behaviors[i].setObject( null );
		}
	}

	/** Removes an object from the set.
	 */
	public void remove( AbstractObject3D o )
	{
		// clean-out from object registry
		((ThreeDPanel)application.getView().getPanel()).getSceneCanvas().
			removeObject( o );

		// remove from localr store
		objects.remove( o );

		// change selected index
		previous();

		// perform select on new current
		select( getCurrent() );
	}

	/** Returns a string representing the current state of this classification set.
	 */
	public String serialize() throws Exception
	{
		// Output is one "key = value" line whose value follows the record layout read by load.
		String value = "CLASSIFICATION_OBJECTS = ";
		AbstractObject3D object;

		// add each object as a sub-element
		for( int i=0; i<objects.size(); i++ )
		{
			object = get(i);

			// Refresh rotation, size and center before they are read below.
			object.readRotation();
			object.readScale();
			object.readTranslation();

			if( object instanceof Ellipsoid )
				value+=Ellipsoid.getTypeName()+", ";
			else if( object instanceof Cuboid )
				value+=Cuboid.getTypeName()+", ";
			else
			{
				String msg = application.getApp().getStringTable().
					getString("STRING_ERROR_UNKNOWNCLASS"); 
				throw new Exception( msg );
			}

			value += object.getName() + ", ";

			// Positions are shifted back to 0..255 and truncated by the int casts, as are degrees
			// and sizes, because load reads only whole numbers.
			value += "" + (int)(object.getTranslation().x+128) + ", ";
			value += "" + (int)(object.getTranslation().y+128) + ", ";
			value += "" + (int)(object.getTranslation().z+128) + ", ";

			// Rotations are written in degrees; load passes the stored numbers to the setters
			// unchanged.
			value += "" + (int)Math.toDegrees(object.getRotation().x) + ", ";
			value += "" + (int)Math.toDegrees(object.getRotation().y) + ", ";
			value += "" + (int)Math.toDegrees(object.getRotation().z) + ", ";

			value += "" + (int)object.getScale().x + ", ";
			value += "" + (int)object.getScale().y + ", ";
			value += "" + (int)object.getScale().z + ", ";

			value += "" + object.getColour().getRed() + ", ";
			value += "" + object.getColour().getGreen() + ", ";
			value += "" + object.getColour().getBlue();

			// add separator
			if( i < objects.size() -1 )
				value += "; ";
		}

		// return populated string
		return value;
	}

	/** Selects a certain object from the set.
	 */
	public void select( AbstractObject3D toSelect )
	{
		if( toSelect != null )
		{
			// An object not in the set gives -1 here; getCurrent then returns null and the
			// behaviors keep their old object. The selected object takes the default color, or red
			// when none was given.
			currentIndex = objects.indexOf( toSelect );

			// update behaviors
			updateBehaviors();

			// set a default color
			if( defaultColor  != null )
				toSelect.setColor( new RgbColor( defaultColor.getRGB() ) );
			else
				toSelect.setColor( new RgbColor( 255, 0, 0 ) );

			// set as the only selected object
			selected.removeAllElements();
			if( !selected.contains( toSelect ))
				selected.add( toSelect );
		}
	}

	/** Sets the maximum number of of objects for this set.
	 */
	public void setMaxSize( int size )
	{
		// Existing objects are kept; a limit at or below the current count only stops further
		// adds.
		maxSize = size;
	}
}
