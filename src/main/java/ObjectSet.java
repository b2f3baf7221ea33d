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
	private Application application;	// application object

	private Color[] palette = null;
	private Color defaultColor = null;
	private ObjectBehavior[] behaviors = null;

	private SelectBehavior selectBehavior = null;
	private TranslateBehavior translateBehavior = null;
	private RotateBehavior rotateBehavior = null;
	private Vector selected = null;

	/** Creates new ObjectSet and initializes it
	 */
	public ObjectSet(Application a, Color[] p, Color defaultC)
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

		selectBehavior = new SelectBehavior();
		translateBehavior = new TranslateBehavior();
		rotateBehavior = new RotateBehavior();

		behaviors = new ObjectBehavior[3];	
		behaviors[0] = selectBehavior;
		behaviors[1] = translateBehavior;
		behaviors[2] = rotateBehavior;
	}

  /** Notifies all behaviors about the currently active object
  */
  protected void updateBehaviors()
  {
    ClassifiedObject current = getCurrent();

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
	public boolean add( ClassifiedObject newObj )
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
			((EditorView)application.getDocument().getView()).getObjectRegistry().
				register( newObj );

			// select the new object
			newObj.applyColor( newObj.getColor() );

			// select replaces the object's color with the selection color, so it runs after
			// applyColor has used the object's own color.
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
	 * the palette color for the current index (white if none is available).
	 */
	protected ObjectColor computeColor( ColorMap colors, Point3d center, Point3d size )
	{
		ObjectColor color = null;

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
				avgColor = (ObjectColor)a[0];
				minR = ((ObjectColor)avgColor).getRed();
				minG = ((ObjectColor)avgColor).getGreen();
				minB = ((ObjectColor)avgColor).getBlue();

				maxR = minR; 
				maxG = minG;
				maxB = minB;

				// calculate max,min,sum
				for( int i=0; i<a.length; i++ )
				{
					avgColor = (ObjectColor)a[i];
					avgR += ((ObjectColor)avgColor).getRed();
					avgG += ((ObjectColor)avgColor).getGreen();
					avgB += ((ObjectColor)avgColor).getBlue();

					if( ((ObjectColor)avgColor).getRed() < minR )
						minR = ((ObjectColor)avgColor).getRed();

					if( ((ObjectColor)avgColor).getGreen() < minG )
						minG = ((ObjectColor)avgColor).getGreen();

					if( ((ObjectColor)avgColor).getBlue() < minB )
						minB = ((ObjectColor)avgColor).getBlue();

					if( ((ObjectColor)avgColor).getRed() > maxR )
						maxR = ((ObjectColor)avgColor).getRed();

					if( ((ObjectColor)avgColor).getGreen() > maxG )
						maxG = ((ObjectColor)avgColor).getGreen();

					if( ((ObjectColor)avgColor).getBlue() > maxB )
						maxB = ((ObjectColor)avgColor).getBlue();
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
					avgColor = (ObjectColor)a[i];

					// get distance
					double deltaR = (((ObjectColor)avgColor).getRed()-128)     - center.x;
					double deltaG = (((ObjectColor)avgColor).getGreen()-128) - center.y;
					double deltaB = (((ObjectColor)avgColor).getBlue()-128)   - center.z;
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
		if( currentIndex >= 0 && maxSize > currentIndex && palette != null )
			color = new ObjectColor( palette[currentIndex].getRGB() );
		else
			color = new ObjectColor( 255, 255, 255 );

		return color;
	}

	/** Resets the current object.
	*/
	protected void resetCurrent()
	{
		ClassifiedObject current = getCurrent();

		if( current != null )
			current.reset();
	}

	/** Creates a ClassifiedObject from its type code, name and color components.
	 */
	protected ClassifiedObject createObject( String typeCode, String name,
																					 String color1, String color2, String color3 )
		throws Exception
	{
		// Type codes are compared ignoring case. A non-numeric color part throws
		// NumberFormatException before the type is checked; an unknown type throws with the
		// localized message.
		ClassifiedObject object = null;

		// parse colors
		ObjectColor color = new ObjectColor( 
			Integer.parseInt( color1 ),
			Integer.parseInt( color2 ),
			Integer.parseInt( color3 ) );

		// check out code
		if( typeCode.compareToIgnoreCase( EllipsoidObject.getTypeCode() ) == 0 ) 
			object = new EllipsoidObject( this, color, name );
		else if( typeCode.compareToIgnoreCase( CuboidObject.getTypeCode() ) == 0 ) 
			object = new CuboidObject( this, color, name );
		else
		{
			String msg = application.getResources().getBundle().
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
	public ClassifiedObject getCurrent()
	{
		ClassifiedObject current = null;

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
	public Application getApplication()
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
	public ClassifiedObject get( int index )
	{
		return (ClassifiedObject)objects.elementAt( index );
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
	public boolean addCuboid( ColorMap colors )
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
		ObjectColor color = computeColor( colors, position, size );

		// The name uses the count before adding: with two objects in the set the new one is "C2".
		// After removals names can repeat.
		return add( new CuboidObject(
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
	public boolean addEllipsoid( ColorMap colorMap )
	{
		Point3d position = null, size = null;

		if( colorMap != null )
		{
			position = new Point3d( 0, 0, 0 );
			size     = new Point3d( 0, 0, 0 );
		}

		// compute bounds and color
		ObjectColor color = computeColor( colorMap, position, size );

		return add( new EllipsoidObject(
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
			String value = application.getConfig().getValue("CLASSIFICATION_OBJECTS");

			// start parsing value
			StringTokenizer objectTokens = new StringTokenizer( value, ";" );
			ClassifiedObject object;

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
					object.setPositionX( Integer.parseInt( x )-128 );
					object.setPositionY( Integer.parseInt( y )-128 );
					object.setPositionZ( Integer.parseInt( z )-128 );

					object.setRotationX( Integer.parseInt( rX ));
					object.setRotationY( Integer.parseInt( rY ));
					object.setRotationZ( Integer.parseInt( rZ ));

					object.setSizeX( Integer.parseInt( sX ));
					object.setSizeY( Integer.parseInt( sY ));
					object.setSizeZ( Integer.parseInt( sZ ));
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
			ClassifiedObject o = get(i);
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
		ClassifiedObject o = (ClassifiedObject)objects.get( index );
		remove( o );
	}

	/** Removes the current object from the set.
	 */
	public void removeCurrent()
	{
		ClassifiedObject current = getCurrent();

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
	public void remove( ClassifiedObject o )
	{
		// clean-out from object registry
		((EditorView)application.getDocument().getView()).getObjectRegistry().
			unregister( o );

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
		ClassifiedObject object;

		// add each object as a sub-element
		for( int i=0; i<objects.size(); i++ )
		{
			object = get(i);

			// Refresh rotation, size and center before they are read below.
			object.updateRotation();
			object.updateSize();
			object.updateCenter();

			if( object instanceof EllipsoidObject )
				value+=EllipsoidObject.getTypeCode()+", ";
			else if( object instanceof CuboidObject )
				value+=CuboidObject.getTypeCode()+", ";
			else
			{
				String msg = application.getResources().getBundle().
					getString("STRING_ERROR_UNKNOWNCLASS"); 
				throw new Exception( msg );
			}

			value += object.getName() + ", ";

			// Positions are shifted back to 0..255 and truncated by the int casts, as are degrees
			// and sizes, because load reads only whole numbers.
			value += "" + (int)(object.getPosition().x+128) + ", ";
			value += "" + (int)(object.getPosition().y+128) + ", ";
			value += "" + (int)(object.getPosition().z+128) + ", ";

			// Rotations are written in degrees; load passes the stored numbers to the setters
			// unchanged.
			value += "" + (int)Math.toDegrees(object.getRotation().x) + ", ";
			value += "" + (int)Math.toDegrees(object.getRotation().y) + ", ";
			value += "" + (int)Math.toDegrees(object.getRotation().z) + ", ";

			value += "" + (int)object.getSize().x + ", ";
			value += "" + (int)object.getSize().y + ", ";
			value += "" + (int)object.getSize().z + ", ";

			value += "" + object.getColor().getRed() + ", ";
			value += "" + object.getColor().getGreen() + ", ";
			value += "" + object.getColor().getBlue();

			// add separator
			if( i < objects.size() -1 )
				value += "; ";
		}

		// return populated string
		return value;
	}

	/** Selects a certain object from the set.
	 */
	public void select( ClassifiedObject toSelect )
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
				toSelect.setColor( new ObjectColor( defaultColor.getRGB() ) );
			else
				toSelect.setColor( new ObjectColor( 255, 0, 0 ) );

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
