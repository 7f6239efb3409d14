package mm.qmt.com.spring.uc.utils.svgs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.v4.graphics.PathParser;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws glyph paths first as a growing trace, then fills them. States: 0 not started, 1 tracing,
 * 2 filling, 3 finished.
 */
public class AnimatedSvgView extends View {

    public interface OnStateChangeListener {
        void onStateChange(int state);
    }

    private String[] glyphStrings = new String[0];
    private int[] fillColors = new int[0];
    private int[] traceColors = new int[0];
    private int traceResidueColor;
    private float viewportWidth = 1, viewportHeight = 1;
    private Path[] paths = new Path[0];
    private float[] lengths = new float[0];
    private int state = 0;
    private float progress;
    private ValueAnimator animator;
    private OnStateChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnimatedSvgView(Context context) {
        super(context);
    }

    public AnimatedSvgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGlyphStrings(String[] glyphStrings) {
        this.glyphStrings = glyphStrings;
    }

    public void setFillColors(int[] colors) {
        this.fillColors = colors;
    }

    public void setTraceColors(int[] colors) {
        this.traceColors = colors;
    }

    public void setTraceResidueColor(int color) {
        this.traceResidueColor = color;
    }

    public void setViewportSize(float width, float height) {
        viewportWidth = width;
        viewportHeight = height;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    /** Parses the glyphs and measures their lengths for the trace. */
    public void prepareGlyphs() {
        paths = new Path[glyphStrings.length];
        lengths = new float[glyphStrings.length];
        for (int i = 0; i < glyphStrings.length; i++) {
            paths[i] = PathParser.createPathFromPathData(glyphStrings[i]);
            lengths[i] = new PathMeasure(paths[i], true).getLength();
        }
    }

    public void start() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 2f);
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                progress = (Float) a.getAnimatedValue();
                setState(progress >= 2f ? 3 : progress >= 1f ? 2 : 1);
                invalidate();
            }
        });
        setState(1);
        animator.start();
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            if (listener != null) {
                listener.onStateChange(newState);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paths.length == 0 || getWidth() == 0) {
            return;
        }
        float s = Math.min(getWidth() / viewportWidth, getHeight() / viewportHeight);
        Matrix m = new Matrix();
        m.setScale(s, s);
        m.postTranslate((getWidth() - viewportWidth * s) / 2, (getHeight() - viewportHeight * s) / 2);
        for (int i = 0; i < paths.length; i++) {
            Path p = new Path(paths[i]);
            p.transform(m);
            float trace = Math.min(progress, 1f);
            Path part = new Path();
            new PathMeasure(p, true).getSegment(0, lengths[i] * s * trace, part, true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(progress < 1f ? color(traceColors, i) : traceResidueColor);
            canvas.drawPath(part, paint);
            if (progress > 1f) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color(fillColors, i));
                paint.setAlpha((int) (255 * Math.min(progress - 1f, 1f)));
                canvas.drawPath(p, paint);
            }
        }
    }

    private static int color(int[] colors, int i) {
        return colors.length == 0 ? 0xFF000000 : colors[i % colors.length];
    }
}
