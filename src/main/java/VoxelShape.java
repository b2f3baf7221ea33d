import java.awt.Color;
import java.util.Vector;

import javax.media.j3d.Appearance;
import javax.media.j3d.PointArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Switch;

/**
 * Holds voxels above the noise threshold. Voxel i always writes point i of the PointArray, and
 * updateVisibility and updateColors rely on that index match.
 */
public class VoxelShape
{
   /*
      The voxels that passed the noise filter, keyed by color.
   */
   protected VoxelMap voxelMap;

   /*
      Only show voxels between these values (inclusive).
   */
   protected int minFilter = 0;
   protected int maxFilter = 0;

   /*
      The array of Voxels.
   */
   protected Object[] voxels = null;

   /*
      The extreme values of all the Voxels.
   */
   protected int minValue = 0;
   protected int maxValue = 0;

   /*
      The Java3D nodes.
   */
   protected Switch switchNode = null;

   /*
      The bitwise OR of the COLOR_* and SIZE_* constants, below.
   */
   protected int colorMode = 0;

   /*
      Point size ranges.
   */
   protected final int MIN_POINT_SIZE = 2;
   /**
    * Scaled sizes run from 1 to POINT_SIZE_RANGE + 1, that is 1..21. MIN_POINT_SIZE applies only
    * when sizes are not scaled.
    */
   protected final int POINT_SIZE_RANGE = 20;
   protected final int MAX_COLOR_VALUE = 255;

   /*
      The rendering points.
   */
   protected PointArray points = null;

   /*
      The Java3D node
   */
   protected Shape3D shape = null;

   /*
      Coloring modes.
   */
   public static final int COLOR_NONE = 0;
   public static final int COLOR_GREYSCALE = 1;

   /*
      Sizing modes.
   */
   public static final int SIZE_NONE = 0;
   public static final int SIZE_SCALED = 2;

   public VoxelShape(ProgressPanel tracker,
                     PixelBuffer source,
                     int noiseFilter)
   {
      build(tracker, source, noiseFilter);
   }


   public Switch createNode(ProgressPanel tracker)
   {
      /*
      Create the node.
      */
      switchNode = new Switch();
      // Java3D capabilities must be set before the node is live, or later changes to the shown
      // child are refused.
      switchNode.setCapability(Switch.ALLOW_SWITCH_WRITE);

      /*
      Create the shape.
      */
      Appearance appearance = new Appearance();
      shape = new Shape3D(points, appearance);
      // Geometry write access lets build swap in new points on a live shape.
      shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
      shape.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
      switchNode.addChild(shape);
      switchNode.setWhichChild(Switch.CHILD_ALL);
      // Reapplies the stored filter range to the freshly built points.
      updateVisibility(tracker, minFilter, maxFilter);

      return switchNode;
   }


   public void build(ProgressPanel tracker,
                     PixelBuffer source,
                     int noiseFilter)
   {
      /*
      Generate voxel map.
      */
      VoxelMap map = new VoxelMap(30000);
      // A null source leaves the map empty, so no voxels survive filtering.
      if (source != null)
      {
         map.createVoxels(tracker, source.getWorkPixels());
      }

      /*
      Filter the voxels.
      */
      int filtered = filterVoxels(tracker, noiseFilter, map.values().toArray());

      /*
      Points to render.
      */
      if (voxels.length > 0)
      {
         points = new PointArray(voxels.length, PointArray.COORDINATES | PointArray.COLOR_4);
      }
      else
      {
         // PointArray needs at least one vertex, so an empty result still gets a one-point array.
         points = new PointArray(1, PointArray.COORDINATES | PointArray.COLOR_4);
      }
      // Set before the array goes live so colors and coordinates can be rewritten later.
      points.setCapability(PointArray.ALLOW_COLOR_READ);
      points.setCapability(PointArray.ALLOW_COLOR_WRITE);
      points.setCapability(PointArray.ALLOW_COORDINATE_READ);
      points.setCapability(PointArray.ALLOW_COORDINATE_WRITE);
      for (int i = 0; i < voxels.length; i++)
      {
         ((Voxel)voxels[i]).setVertex(points, i);
      }

      /*
      If the shape already exists (i.e. this is not the first time
      through), then replace its geometry.
      */
      if (shape != null)
      {
         // On the first build there is no shape yet; createNode attaches points then.
         shape.setGeometry(points);
      }

      /*
      Only show voxels between these values (inclusive).  The range will
      be the full range.
      */
      updateVisibility(tracker, getMinValue(), getMaxValue());
   }


   /*
      Filter voxels based on the given intensity threshold.
   */
   protected int filterVoxels(ProgressPanel tracker,
                              int threshold,
                              Object[] source)
   {
      int filtered = 0;
      int minimum = 0;
      int maximum = 0;

      voxelMap = new VoxelMap(source.length);
      // The tracker steps once per source voxel, kept or not.
      tracker.begin("STRING_PROGRESS_FILTER_VOXELS", source.length);
      for (int i = 0; i < source.length; i++)
      {
         tracker.tick();
         Voxel voxel = (Voxel)source[i];
         // Strictly greater: with threshold 10, a value of 10 is dropped.
         if (voxel.getCount() > threshold)
         {
            voxelMap.put(voxel.getSample(), voxel);

            /*
            Track the minimum value.
            */
            if ((minimum == 0) || (voxel.getCount() < minimum))
            {
               minimum = voxel.getCount();
            }

            /*
            Track the maximum value.
            */
            if (voxel.getCount() > maximum)
            {
               maximum = voxel.getCount();
            }
         }
         else
         {
            filtered++;
         }
      }
      tracker.end();

      /*
      Record min/max values.
      */
      minValue = minimum;
      maxValue = maximum;

      /*
      Create the array of voxels that met the threshold.
      */
      voxels = voxelMap.values().toArray();

      return filtered;
   }


   /*
      Get the upper bound for the voxel values.
   */
   int getMaxValue()
   {
      return maxValue;
   }


   /*
      Get the lower bound for the voxel values.
   */
   int getMinValue()
   {
      return minValue;
   }


   /*
      Get the selected voxels.
   */
   Object[] getSelectedVoxels()
   {
      Vector vector = new Vector();
      for (int i = 0; i < voxels.length; i++)
      {
         Voxel voxel = (Voxel)voxels[i];
         if (voxel.isVisible())
         {
            vector.add(voxel);
         }
      }
      return vector.toArray();
   }


   /*
      Getters.
   */
   public Object[] getVoxels()
   {
      return voxels;
   }


   public VoxelMap getVoxelMap()
   {
      return voxelMap;
   }


   /*
      Update the voxels that are visible.
      */
   public void updateVisibility(ProgressPanel tracker,
                                int lower,
                                int upper)
   {
      /*
      If nothing has been populated, don't continue.
      */
      if (points == null)
      {
         return;
      }

      /*
      Record filters.
      */
      minFilter = lower;
      maxFilter = upper;

      /*
      For each voxel, determine if it falls within the allowed
      range (inclusive).  If so, make it visible.
      */
      tracker.begin("STRING_PROGRESS_UPDATE_VOXELS", voxels.length);
      for (int i = 0; i < voxels.length; i++)
      {
         tracker.tick();
         Voxel voxel = (Voxel)voxels[i];
         // Both bounds are inclusive: lower 5 and upper 9 show values 5 through 9.
         if ((voxel.getCount() >= minFilter) && (voxel.getCount() <= maxFilter))
         {
            voxel.setVisible(true, points, i);
         }
         else
         {
            voxel.setVisible(false, points, i);
         }
      }
      tracker.end();
   }


   /*
      Update the voxels colors.
   */
   public void updateColors(ProgressPanel tracker,
                            int mode,
                            VoxelMap selector,
                            Color selectionColor)
   {
      /*
      If nothing has been populated, don't continue.
      */
      if (points == null)
      {
         return;
      }

      /*
      Update the current color scheme.
      */
      colorMode = mode;

      /*
      Recolor and resize each selected voxel.
      */
      tracker.begin("STRING_PROGRESS_UPDATE_VOXELS", voxels.length);
      for (int i = 0; i < voxels.length; i++)
      {
         tracker.tick();
         Voxel voxel = (Voxel)voxels[i];
         // Only selected voxels are rewritten; others keep their current point data.
         if (voxel.isVisible())
         {
            /*
            If not the selected color, use one of the other modes.
            */
            RgbColor mapping = (RgbColor)selector.get(voxel.getSample());
            Color updatedColor = null;
            int pointSize = 0;

            /*
            Determine color.  Default is original color.
            */
            if ((colorMode & COLOR_GREYSCALE) == COLOR_GREYSCALE)
            {
               /*
               Convert to grey scale value between MIN and MAX.
               */
               int greyScale = MAX_COLOR_VALUE;
               // Guards against dividing by zero. When minFilter equals maxFilter, every voxel
               // gets 255. Example: filter 10..110 and value 60 give 255 * 0.5 = 127.
               if (minFilter < maxFilter)
               {
                  greyScale =
                     (int)(MAX_COLOR_VALUE *
                           ((double)(voxel.getCount() - minFilter) /
                            (double)(maxFilter - minFilter)));
               }
               updatedColor = new Color(greyScale, greyScale, greyScale);
            }
            else
            {
               /*
               Default: use original color.
               */
               updatedColor = new Color((voxel.getSample()).getRGB());
            }

            /*
            Determine point size.
            */
            if ((colorMode & SIZE_SCALED) == SIZE_SCALED)
            {
               /*
               Determine the voxel pointSize based on the current filter.  Shift
               the value so that it starts at 0 and divide by the filter range.
               The result will be a number between 0 and 1.  Multiply it by
               the voxel pointSize range to scale it appropriately.
               */
               pointSize = 1;
               // Same guard as above. Filter 10..110 and value 60 give 20 * 0.5 = 10, then 11
               // after the increment. An equal range gives 2.
               if (minFilter < maxFilter)
               {
                  pointSize =
                     (int)
                     (POINT_SIZE_RANGE *
                      (double)(voxel.getCount() - minFilter) /
                      (double)(maxFilter - minFilter));
               }
               pointSize++;
            }
            else
            {
               /*
               Use a constant voxel point size.
               */
               pointSize = MIN_POINT_SIZE;
            }

            /*
            Voxel not in the selector: draw it using the computed color.
            */
            if (mapping == null)
            {
               voxel.setVertexColour(points, i, updatedColor, pointSize);
            }

            /*
            Voxel has been previously selected.  Draw it using the
            selection color.
            */
            else
            {
               // The selection color overrides the computed color, but the computed size still
               // applies.
               voxel.setVertexColour(points, i, selectionColor, pointSize);
            }
         }
      }
      tracker.end();
   }
}
