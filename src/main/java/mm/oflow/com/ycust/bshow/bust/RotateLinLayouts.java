/*
 * A ViewGroup that draws its children rotated by rotationAngle degrees about its centre and sizes
 * itself to the rotated bounding box. Each child is centred at its unrotated size. Touch points
 * are mapped back through the inverse rotation so hits land on the child as drawn.
 * setRotationAngle stores the angle and requests a new layout, and drawing, measuring and touch
 * dispatch all read that same field.
 */
package mm.oflow.com.ycust.bshow.bust;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class RotateLinLayouts extends ViewGroup {

    /**
     * Degrees, applied through Canvas.rotate, which turns clockwise on screen; 0 leaves drawing,
     * measuring and touch unchanged.
     */
    private float rotationAngle = 0;

    public RotateLinLayouts(Context context) {
        super(context);
    }

    public RotateLinLayouts(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Rotates a touch point back around the view centre so it matches the unrotated children
    private void rotatePoint(float touchLoc[]) {
        float textWidth = getWidth() / 2;
        float textHeight = getHeight() / 2;
        float writeArray[] = new float[] {touchLoc[0],touchLoc[1]};
        writeArray[0] -= textWidth;
        writeArray[1] -= textHeight;
        // Negating the angle undoes the draw rotation. At 90° in a 100x100 view, touch (100, 50)
        // is offset to (50, 0), rotates to (0, -50) and returns as (50, 0).
        float refPoint = (float) Math.toRadians(-rotationAngle);
        float xDim = (float) (writeArray[0] * Math.cos(refPoint) - writeArray[1] * Math.sin(refPoint));
        float yDim = (float) (writeArray[0] * Math.sin(refPoint) + writeArray[1] * Math.cos(refPoint));
        xDim += textWidth;
        yDim += textHeight;
        touchLoc[0] = xDim;
        touchLoc[1] = yDim;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // save and restore keep the rotation from affecting anything drawn on this canvas after
        // the children.
        canvas.save();
        canvas.rotate(rotationAngle, getWidth()/2, getHeight()/2);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent resultEvent) {
        float touchPoint[] = new float[] {resultEvent.getX(),resultEvent.getY()};
        rotatePoint(touchPoint);
        // The event is changed in place, so super dispatches the unrotated coordinates to the
        // children.
        resultEvent.setLocation(touchPoint[0], touchPoint[1]);
        return super.dispatchTouchEvent(resultEvent);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        for (int touch = 0; touch < getChildCount(); touch++) {
            View basleLval = getChildAt(touch);

            int width = basleLval.getMeasuredWidth();
            int height = basleLval.getMeasuredHeight();
            // yDim is the left offset and xDim the top offset, each centring the child in the
            // measured box.
            int yDim = (getMeasuredWidth() - width) / 2;
            int xDim = (getMeasuredHeight() - height) / 2;
            basleLval.layout(yDim, xDim, yDim + width, xDim + height);
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthDpc = getMeasuredWidth();
        int heightDpc = getMeasuredHeight();
        double heavyRad = Math.abs(Math.cos(Math.toRadians(rotationAngle)));
        double lightRad = Math.abs(Math.sin(Math.toRadians(rotationAngle)));
        double unscaled = Math.abs(Math.cos(Math.toRadians(rotationAngle)));
        double scaled = Math.abs(Math.sin(Math.toRadians(rotationAngle)));
        // Bounding box of a w x h rectangle turned by the angle: at 90° a 200x100 measurement
        // becomes 100x200, and at 45° about 212x212.
        int xDimUnscaled = (int) (heavyRad * widthDpc + lightRad * heightDpc);
        int yDimUnscaled = (int) (scaled * widthDpc + unscaled * heightDpc);

        setMeasuredDimension(xDimUnscaled, yDimUnscaled);

        for (int touch = 0; touch < getChildCount(); touch++) {
            View basleLval = getChildAt(touch);
            // Children are measured with the parent's original specs, so they keep their unrotated
            // size and are centred in onLayout.
            measureChild(basleLval, widthMeasureSpec, heightMeasureSpec);

        }
    }

    public void setRotationAngle(float rotateAngle) {
        rotationAngle = rotateAngle;
        requestLayout();
    }

}
