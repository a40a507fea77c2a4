package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/***
 * Circular Progress View displays the progress as an arc over a faded circle.
 */
@SuppressLint("ViewConstructor")
public final class CircularProgressView extends View {

    private Paint backgroundPaint, progressPaint;
    /**
     * The background ring uses this colour at 30% alpha: 255 * 0.3 = 76.5, which rounds to 77.
     */
    private int progressColor = Color.parseColor("#1cf2cc");
    private int maxProgress = 100;
    private int offsetAngle = 0;
    private float progress = 0;
    /**
     * drawArc measures 0 at three o'clock, clockwise, so -90 starts the arc at twelve o'clock.
     */
    private int startAngle = -90;
    private float strokeWidth = 4;
    private RectF arcBounds = new RectF();

    public CircularProgressView(Context context) {
        super(context);

        strokeWidth = 4;
        progress = 0;
        offsetAngle = 0;
        maxProgress = 100;

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int alpha = Math.round(Color.alpha(progressColor) * 0.3f);
        int red = Color.red(progressColor);
        int green = Color.green(progressColor);
        int blue = Color.blue(progressColor);
        int fadedColor = Color.argb(alpha, red, green, blue);
        backgroundPaint.setColor(fadedColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Measure the views size.
     *
     * @param widthMeasureSpec  Horizontal space requirements.
     * @param heightMeasureSpec Vertical space requirements.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is always square, using the smaller of the two measured sides.
        int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int heightSize = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int size = Math.min(widthSize, heightSize);
        setMeasuredDimension(size, size);
        // Inset by half the stroke so the stroke is not clipped: size 100 with stroke 4 gives
        // bounds 2..98.
        float left = 0 + strokeWidth / 2;
        float top = 0 + strokeWidth / 2;
        float right = size - strokeWidth / 2;
        float bottom = size - strokeWidth / 2;
        arcBounds.set(left, top, right, bottom);
    }

    /**
     * Set the progress and invalidate.
     *
     * @param incomingProgress The incoming progress value.
     */
    public final void setProgress(float incomingProgress) {
        // Not clamped. Values above maxProgress draw a full circle, and negative values sweep
        // counterclockwise.
        progress = incomingProgress;
        invalidate();
    }

    /**
     * When the canvas of the view needs to be drawn or updated (invalidate) then this method is called.
     * During this we draw the background paint and the progress paint.
     *
     * @param canvas Drawing canvas.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawOval(arcBounds, backgroundPaint);
        // The sweep is progress as a share of 360 degrees: 25 of 100 is 90 degrees.
        canvas.drawArc(arcBounds, startAngle, (progress * 360) / maxProgress, false, progressPaint);
    }
}
