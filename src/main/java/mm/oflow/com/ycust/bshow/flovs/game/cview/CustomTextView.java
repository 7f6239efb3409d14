/*
 * A text view that paints its text itself with a separate anti-aliased, fill-style Paint, since
 * onDraw never calls the parent's drawing. Each constructor copies the view's current color, size
 * and horizontal scale into that paint once. onDraw then draws the whole text on one line from the
 * left edge, centered vertically. The custom setters update the paint and request a redraw, but
 * changes made through the inherited setters after construction never reach the paint.
 */
package mm.oflow.com.ycust.bshow.flovs.game.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;

public class CustomTextView extends AppCompatTextView {
    private boolean bold = false; // 是否加粗
    private Paint paint;
    private int textColor; // 文字颜色
    private float textSize; // 文字大小
    private float textScaleX; // 文字缩放

    public CustomTextView(Context context) {
        super(context);
        initPaint();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Runs after super in every constructor, so the inherited text attributes already reflect any
     * XML attributes when they are copied.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true); // 抗锯齿
        paint.setStyle(Paint.Style.FILL); // 设置画笔为填充
        textColor = getCurrentTextColor(); // 获取默认文字颜色
        textSize = getTextSize(); // 获取默认文字大小
        textScaleX = getTextScaleX(); // 获取默认文字缩放
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextScaleX(textScaleX);
        paint.setFakeBoldText(true); // 通过setFakeBoldText来设置文字粗体
        Log.e("字体大小",textSize+"");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        float textWidth = paint.measureText(text); // 文字总宽度
        // 计算文字框的垂直高度用于垂直居中
        float x = 0; // 文字的左端起始位置
        // Baseline for vertical centering, where ascent is negative: with height 100, ascent -30
        // and descent 8, y = (100 - 8 + 30) / 2 = 61.
        float y = (getHeight() - paint.descent() - paint.ascent()) / 2;
        canvas.drawText(text, x, y, paint);
    }

    public void setBold(boolean bold) {
        this.bold = bold;
        invalidate(); // 重新绘制
    }

    public void setCustomTextColor(int textColor) {
        this.textColor = textColor;
        paint.setColor(this.textColor);
        invalidate(); // 重新绘制
    }

    public void setCustomTextSize(float textSize) {
        this.textSize = textSize;
        paint.setTextSize(this.textSize);
        invalidate(); // 重新绘制
    }
}
