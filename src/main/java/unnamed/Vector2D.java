package unnamed;

/**
 * Mutable 2D float vector for touch points and gesture math. subtract and normalize return new
 * vectors, while set copies in place and returns this, so tracker slots can be updated without new
 * objects.
 */
public final class Vector2D
{
  float xPos;
  float yPos;
  
  public Vector2D()
  {
  }
  
  public Vector2D(Vector2D other)
  {
    xPos = other.xPos;
    yPos = other.yPos;
  }
  
  public Vector2D(float x, float y)
  {
    xPos = x;
    yPos = y;
  }
  
  public final float length()
  {
    return (float)Math.sqrt(xPos * xPos + yPos * yPos);
  }
  
  public final Vector2D set(Vector2D other)
  {
    xPos = other.xPos;
    yPos = other.yPos;
    return this;
  }
  
  public static Vector2D subtract(Vector2D v1, Vector2D v2)
  {
    return new Vector2D(v1.xPos - v2.xPos, v1.yPos - v2.yPos);
  }
  
  public static Vector2D normalize(Vector2D v)
  {
    float length = v.length();
    // A zero-length vector returns (0,0) instead of dividing by zero.
    if (length == 0.0f) {
      return new Vector2D();
    }
    return new Vector2D(v.xPos / length, v.yPos / length);
  }

  @Override
  public final String toString()
  {
    // Four decimals, for example (1.5000, 2.0000).
    return String.format("(%.4f, %.4f)", xPos, yPos);
  }
}
