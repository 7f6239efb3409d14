package mm.oflow.com.basv.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Base for overlay windows anchored at the bottom-left corner, on the pattern of vshu.base.FloatView.
 * Subclasses call setLayoutParams before show.
 */
public class FloatWindowBottomLeftCutout extends View {
    protected WindowManager windowManager;
    protected WindowManager.LayoutParams layoutParams;
    protected boolean shown = false;

    public FloatWindowBottomLeftCutout(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Arguments are height first, then width.
     */
    public void setLayoutParams(int height, int width) {
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.x = 0;
        layoutParams.y = 0;
    }

    /**
     * A repeated call does nothing. Throws if the layout params were not set.
     */
    public void show(View view) {
        if (shown) {
            return;
        }
        if (layoutParams == null) {
            throw new RuntimeException(" mParams not init! you should init it!");
        }
        windowManager.addView(view, layoutParams);
        shown = true;
    }

    /**
     * Does nothing when not shown.
     */
    public void hide(View view) {
        if (!shown) {
            return;
        }
        windowManager.removeView(view);
        shown = false;
    }

    /**
     * Moves the window with the finger; a touch that does not move passes on as a click.
     */
    protected class CutoutDragListener implements View.OnTouchListener {
        private int downX, downY, startX, startY;
        private boolean moved;
        private WindowManager.LayoutParams params;

        public CutoutDragListener(WindowManager.LayoutParams params) {
            this.params = params;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    moved = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) event.getRawX() - downX;
                    int dy = (int) event.getRawY() - downY;
                    if (!moved && Math.abs(dx) < 10 && Math.abs(dy) < 10) {
                        return false;
                    }
                    moved = true;
                    params.x = startX + dx;
                    params.y = startY - dy;
                    windowManager.updateViewLayout(v, params);
                    return true;
                default:
                    return moved;
            }
        }
    }
}
