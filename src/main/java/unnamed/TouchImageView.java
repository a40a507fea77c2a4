/*
 * Draws a bitmap at a movable center, rotated and scaled by touch gestures. One pointer drags the
 * center. Two pointers scale by the change in their distance and rotate by the change in the angle
 * of the line between them. onTouch updates the shared PointerTracker from each event, adjusts
 * center, scale and rotation, and invalidates. onDraw rebuilds the matrix from those values, and
 * the center starts at the view's middle on the first draw. The moved flag is reset by ACTION_DOWN
 * and set by movement or a pinch. A caller-supplied Uri is stored alongside.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

public final class TouchImageView extends View implements View.OnTouchListener
{
  /**
   * Radians; converted to degrees when the matrix is built.
   */
  private float rotation = 0.0f;
  public boolean moved = false;
  
  private int bitmapHeight = 0;
  private boolean initialized = false;
  private Vector2D center = new Vector2D();
  /**
   * Cumulative factor, multiplied by each pinch's ratio of distances.
   */
  private float scale = 1.0f;
  private PointerTracker pointers = new PointerTracker();
  private Matrix matrix = new Matrix();
  private Vector2D currentFirst = null;
  private Vector2D currentSecond = null;
  private Vector2D previousFirst = null;
  private Vector2D previousSecond = null;
  private int bitmapWidth = 0;
  
  private Uri streamUri;
  private Bitmap bitmap;
  
  Paint paint ;
  Activity activity;
  
  public TouchImageView(Activity activity, Bitmap bitmap)
  {
    super(activity);
    
    this.activity = activity;
    
    this.bitmap = bitmap;
    
    bitmapWidth = bitmap.getWidth();
    bitmapHeight = bitmap.getHeight();

    setOnTouchListener(this);
    paint = new Paint();
  }
  
  public final void setStreamBitmap(Uri streamUri)
  {
	  this.streamUri = streamUri;
  }
  
  public final Uri getStream() {
	  return streamUri;
  }
  
  public final Bitmap getBitmap()
  {
	  return bitmap;
  }
  

  
  @Override
  public final void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    
    if (!initialized)
    {
      // The center is set on the first draw because the view's size is unknown before layout.
      center.set(new Vector2D(this.getWidth() / 2, this.getHeight() / 2));
      initialized = true;
    }
    
    matrix.reset();
    // The order is: move the bitmap's middle to the origin, rotate and scale about it, then move
    // it to center. A 200x100 bitmap's point (100,50) lands exactly on center.
    matrix.postTranslate(-bitmapWidth / 2f, -bitmapHeight / 2f);
    matrix.postRotate((float)(rotation * 180d / Math.PI));
    matrix.postScale(scale, scale);
    matrix.postTranslate(center.xPos, center.yPos);
    
    // A bitmap recycled elsewhere is skipped instead of drawn.
    if (!bitmap.isRecycled())
      canvas.drawBitmap(bitmap, matrix, paint);
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
	  currentFirst = null;
	  currentSecond = null;
	  previousFirst = null;
	  previousSecond = null;
	  
	  PointerTracker tracker;
      int actionIndex;
	try{
    int i = 0;
    
    tracker = pointers;
    
    actionIndex = event.getAction() & MotionEvent.ACTION_MASK;
    
	    if (actionIndex == MotionEvent.ACTION_POINTER_UP || actionIndex == MotionEvent.ACTION_UP)
	    {
	    	// For up events the upper bits of the action give the index of the pointer that
	    	// lifted, and that slot is cleared.
	    	actionIndex = event.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;
	    	tracker.previousPoints[actionIndex] = tracker.currentPoints[actionIndex] = null;
	    }
    	else
    	{
	    	// Walks both tracker slots; slots beyond the event's pointer count are cleared below.
	    	for(i = 0; i < tracker.capacity; i++)
	    	{
		      if (i < event.getPointerCount())
		      {
		        actionIndex = event.getPointerId(i);
		        Vector2D newPoint = new Vector2D(event.getX(i), event.getY(i));
		        if (tracker.currentPoints[actionIndex] == null) {
		          tracker.currentPoints[actionIndex] = newPoint;
		        } else {
		          // The previous position takes the old current position before it is updated, so
		          // each event yields the change since the last event. On the first move, previous
		          // copies the new point.
		          if (tracker.previousPoints[actionIndex] != null) {
		            tracker.previousPoints[actionIndex].set(tracker.currentPoints[actionIndex]);
		          } else {
		            tracker.previousPoints[actionIndex] = new Vector2D(newPoint);
		          }
		          // Jumps of 64 px or more are ignored. A pointer at (100,100) reported at
		          // (180,100) stays put, so that event moves nothing.
		          if (Vector2D.subtract(tracker.currentPoints[actionIndex], newPoint).length() < 64.0f) {
		            tracker.currentPoints[actionIndex].set(newPoint);
		          }
		        }
		      }
		      else
		      {
		        tracker.previousPoints[i] = tracker.currentPoints[i] = null;
		      }
	    	}
    	}
	    // Compares the full action, so only a plain move sets the flag.
	    if (event.getAction() == MotionEvent.ACTION_MOVE)
	    	moved = true;
	      
	      if (event.getAction() == MotionEvent.ACTION_DOWN)
	    	  moved = false;
	      
	      actionIndex = event.getAction();
		  if (pointers.pointerCount() == 1)
		  {
		    Vector2D translation;
		    currentFirst = pointers.currentPoint(0);
		    previousFirst = pointers.previousPoint(0);
		    
		    if (tracker.currentPoints[0] == null) {
		      translation = new Vector2D();
		    } else {
		      // Without a previous point the translation is zero.
		      translation = Vector2D.subtract(tracker.currentPoints[0], tracker.previousPoints[0] != null ? tracker.previousPoints[0] : tracker.currentPoints[0]);
		    }
		    center.xPos += translation.xPos;
		    center.yPos += translation.yPos;
		  } else if (pointers.pointerCount() == 2) {
		    currentFirst = pointers.currentPoint(0);
		    previousFirst = pointers.previousPoint(0);

		    currentSecond = pointers.currentPoint(1);
		    previousSecond = pointers.previousPoint(1);


		    Vector2D currentMinorAxis = PointerTracker.vectorBetween(pointers.currentPoints[0], pointers.currentPoints[1]);
		    Vector2D previousMinorAxis;
		    if (pointers.previousPoints[0] != null && pointers.previousPoints[1] != null) {
		      previousMinorAxis = PointerTracker.vectorBetween(pointers.previousPoints[0], pointers.previousPoints[1]);
		    } else {
		      // With no previous pair, the previous axis equals the current one, so the scale
		      // ratio is 1 and the rotation change is 0.
		      previousMinorAxis = PointerTracker.vectorBetween(pointers.currentPoints[0], pointers.currentPoints[1]);
		    }
		    float currentLength = currentMinorAxis.length();
		    float previousLength = previousMinorAxis.length();
		    if (previousLength != 0.0f) {
		      // For example, fingers moving from 100 px apart to 150 px apart multiply scale by
		      // 1.5.
		      scale *= currentLength / previousLength;
		    }
		    moved = true;

		    // rotate by the change of angle between the two pointers
		    Vector2D tempCurrentVector = Vector2D.normalize(currentMinorAxis);
		    Vector2D tempPreviousVector = Vector2D.normalize(previousMinorAxis);
		    
		    // Adds the change in the axis angle. An axis turning from (1,0) to (0,1) adds π/2.
		    rotation = rotation - (float) (Math.atan2(tempPreviousVector.yPos, tempPreviousVector.xPos) - Math.atan2(tempCurrentVector.yPos, tempCurrentVector.xPos));

		  }
          
      invalidate();
	}catch(Throwable e){
		// touch errors are ignored
	}
    // Every event is consumed so that later move and up events keep arriving.
    return true;
  }
}
