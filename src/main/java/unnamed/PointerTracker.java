/*
 * Holds the current and previous positions of up to two pointers, indexed by pointer id, which
 * TouchImageView updates and reads for drag, pinch and rotation. Empty slots are null.
 * pointerCount counts non-null current slots, and the accessors return a zero vector for empty
 * slots instead of null.
 */
package unnamed;

public final class PointerTracker
  {
    final int capacity;
    final Vector2D[] currentPoints;
    final Vector2D[] previousPoints;
    
    public PointerTracker()
    {
      // Pointer ids are used directly as array indices, so only ids 0 and 1 fit.
      capacity = 2;
      currentPoints = new Vector2D[capacity];
      previousPoints = new Vector2D[capacity];
    }
    
    public final int pointerCount()
    {
      int count = 0;
      
      for (Vector2D v : currentPoints) {
        if (v != null) {
          count++;
        }
      }
      return count;
    }
    
    /**
     * Returns second minus first, the vector pointing from the first point to the second.
     */
    static Vector2D vectorBetween(Vector2D first, Vector2D second)
    {
      if ((first != null) && (second != null)) {
        return Vector2D.subtract(second, first);
      }
      throw new RuntimeException("can't do this on nulls");
    }
    
    public final Vector2D currentPoint(int index)
    {
      if (currentPoints[index] != null)
        return currentPoints[index];
      return new Vector2D();
    }
    
    public final Vector2D previousPoint(int index)
    {
      if (previousPoints[index] != null)
        return previousPoints[index];
      return new Vector2D();
    }
  }
