package mm.oflow.com.ycust.bshow.bust.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Base for overlay windows anchored at the left or right edge, on the pattern of vshu.base.FloatView.
 */
public class EdgeDragWindow extends View {
    protected Context context;
    protected WindowManager windowManager;
    protected WindowManager.LayoutParams layoutParams;
    protected boolean attached = false;
    protected int screenLong = 0;

    public EdgeDragWindow(Context context, int cardCount, int span, String label, String text, int position, int angle, int mode, int cardLength) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        screenLong = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /**
     * Places the window at the middle of the named edge ("left" or "right"), moved by x, y.
     */
    public void layoutEdge(int x, int y, int width, int height, int position, String side) {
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
        layoutParams.gravity = (side.equals("right") ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.x = x;
        layoutParams.y = y;
    }

    /**
     * A repeated call does nothing. Throws if the layout params were not set.
     */
    public void show(View view) {
        if (attached) {
            return;
        }
        if (layoutParams == null) {
            throw new RuntimeException(" mParams not init! you should init it!");
        }
        windowManager.addView(view, layoutParams);
        attached = true;
    }

    /**
     * Does nothing when not attached.
     */
    public void hide(View view) {
        if (!attached) {
            return;
        }
        windowManager.removeView(view);
        attached = false;
    }

    public void onPlayed(String cards, String player) {
    }

    public void show() {
    }

    public void dismiss() {
    }

    public void hideRecord() {
    }

    public void showRecord() {
    }

    public void clearRecord() {
    }

    /**
     * Moves the window with the finger; a touch that does not move passes on as a click.
     */
    protected class EdgeDragListener implements View.OnTouchListener {
        private int downX, downY, startX, startY;
        private boolean moved;
        private WindowManager.LayoutParams params;

        public EdgeDragListener(WindowManager.LayoutParams params) {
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
                    params.x = (params.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT
                            ? startX - dx : startX + dx;
                    params.y = startY + dy;
                    windowManager.updateViewLayout(v, params);
                    return true;
                default:
                    return moved;
            }
        }
    }
}
