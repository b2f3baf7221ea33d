import java.util.HashMap;

/**
 * A raw HashMap whose entries are keyed by Colour.
 */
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

  /**
   * The monitor takes one step per index. An unseen index gets a new voxel keyed by a Colour made
   * from the index's hash code; an index already present is counted up.
   */
  public void createVoxels(ProgressMonitor monitor, int indexes[])
  {
    Colour tempColour = null;
    // One VoxelIndex is reused for every lookup.
    VoxelIndex tempIndex = new VoxelIndex();
    Voxel tempVoxel = null;
    int progress = 0;

    monitor.start("STRING_PROGRESS_CREATE_VOXELS", indexes.length);
    for (int index = 0; index < indexes.length; index++)
    {
      monitor.step();

      tempIndex.setValue(indexes[index]);
      tempVoxel = (Voxel)get(tempIndex);
      if(tempVoxel == null)
      {
        tempColour = new Colour(tempIndex.hashCode());
        putVoxel(tempColour, new Voxel(tempColour));
      }
      else
      {
        tempVoxel.increment();
      }
    }

    monitor.end();
  }

  public boolean containsColour(Colour value)
  {
    return super.containsValue(value);
  }

  public Object getVoxel(Colour key)
  {
    return super.get(key);
  }

  public Object putVoxel(Colour key, Object value)
  {
    return super.put(key, value);
  }

  public Object removeVoxel(Colour key)
  {
    return super.remove(key);
  }
}
