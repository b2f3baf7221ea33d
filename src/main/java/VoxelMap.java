/*
 * HashMap of voxels keyed by colour, with typed wrappers for get, put, contains and remove.
 * createVoxels walks an array of colour indexes and reports progress to a monitor.
 */
import java.util.HashMap;

public class VoxelMap extends HashMap
{
  public VoxelMap ()
  {
    super();
  }

  public VoxelMap (int initialCapacity)
  {
    super(initialCapacity);
  }

  public void createVoxels(ProgressPanel monitor, int indexes[])
  {
    RgbColor tempColour = null;
    // One HashKey is reused for every lookup.
    HashKey tempIndex = new HashKey();
    Voxel tempVoxel = null;

    monitor.begin("STRING_PROGRESS_CREATE_VOXELS", indexes.length);
    // The monitor begins with indexes.length steps and ticks once per index, then end is called.
    for (int index = 0; index < indexes.length; index++)
    {
      monitor.tick();

      tempIndex.setHash(indexes[index]);
      tempVoxel = (Voxel)get(tempIndex);
      // When the lookup finds no voxel, a new Voxel is stored under an RgbColor built from the
      // index; otherwise the count of the voxel found is incremented.
      if(tempVoxel == null)
      {
        tempColour = new RgbColor(tempIndex.hashCode());
        putVoxel(tempColour, new Voxel(tempColour));
      }
      else
      {
        tempVoxel.incrementCount();
      }
    }

    monitor.end();
  }

  public boolean containsColour(RgbColor value)
  {
    return super.containsKey(value);
  }

  public Object getVoxel(RgbColor key)
  {
    return super.get(key);
  }

  public Object putVoxel(RgbColor key, Object value)
  {
    return super.put(key, value);
  }

  public Object removeVoxel(RgbColor key)
  {
    return super.remove(key);
  }
}
