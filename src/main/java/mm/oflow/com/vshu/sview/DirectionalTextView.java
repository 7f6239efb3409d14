package mm.oflow.com.vshu.sview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Seat text for the portrait panels. Direction 0 draws the text as usual; direction 1 turns it a
 * quarter turn clockwise, so one line runs down the side of the screen.
 */
public class DirectionalTextView extends TextView {
    private int direction = 0;

    public DirectionalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextDirections(int direction) {
        this.direction = direction;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (direction == 1) {
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (direction == 1) {
            canvas.save();
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
