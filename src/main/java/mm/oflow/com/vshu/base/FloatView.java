/*
 * Base view for floating overlay windows anchored to the bottom-right corner. The constructor
 * records the display's longer and shorter sides. createLayoutParams must be called before show,
 * which adds a given view through WindowManager, and hide removes it. The attached flag turns
 * repeat calls into a refresh or a no-op. DragListener moves the window by editing the
 * LayoutParams it was given and calling updateViewLayout with them.
 */
package mm.oflow.com.vshu.base;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import mm.oflow.com.common.Logger2;

public class FloatView extends View {
    protected Context context;
    protected WindowManager windowManager;
    protected WindowManager.LayoutParams layoutParams;
    /**
     * Set by show and cleared by hide. It is one flag for the panel, whichever view is passed.
     */
    protected boolean attached = false;
    /**
     * Zero until the constructor runs; after that both are orientation-independent pixel sizes.
     */
    protected int longSide = 0;
    protected int shortSide = 0;

    public FloatView(Context context) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        //获取宽高(要注意横屏、竖屏模式)
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics give the whole display, including space used by system bars.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        int wOff = displayMetrics.widthPixels;
        int hOff = displayMetrics.heightPixels;
        // The context's own WindowManager replaces the application-context one used for measuring,
        // and all later add, remove and update calls go through it.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // A 2340x1080 display held sideways still gives longSide 2340 and shortSide 1080.
        longSide = (wOff > hOff ? wOff : hOff);
        shortSide = (wOff < hOff ? wOff : hOff);
    }

    public void refresh() {
        this.invalidate();
    }

    /**
     * Takes height before width. It creates a new params object on every call, so a DragListener
     * made earlier still holds the previous one.
     */
    public void createLayoutParams(int height, int width) {
        layoutParams = new WindowManager.LayoutParams();
        // API 26 and up use TYPE_APPLICATION_OVERLAY, API 25 alone gets TYPE_PHONE (strictly above
        // N), and API 24 and lower fall back to TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Lets the window reach into the cutout along the short edges on API 28 and later.
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // With RIGHT|BOTTOM gravity, x is the distance left of the right edge and y the distance
        // above the bottom edge.
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // NOT_FOCUSABLE with NOT_TOUCH_MODAL passes keys and touches outside the window through to
        // the app below.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.x = 0;
        layoutParams.y = 0;
    }

    public void show(View attachedView) {
        if (attached) {
            // On a second show only this view is invalidated; attachedView is not added again.
            refresh();
            return;
        }
        if (layoutParams != null) {
            windowManager.addView(attachedView, layoutParams);
            attached = true;
        } else {
            throw new RuntimeException(" mParams not init! you should init it!");
        }
    }

    /**
     * Without an earlier successful show this returns at once, and removeView is only given the
     * view when attached is set.
     */
    public void hide(View attachedView){
        if (!attached) {
            return;
        }
        windowManager.removeView(attachedView);
        attached = false;
    }

    /**
     * Moves the window with the finger; a touch that does not move passes on as a click.
     */
    protected class DragListener implements View.OnTouchListener {
        /**
         * Finger position in raw screen coordinates at ACTION_DOWN; move deltas are measured from
         * it.
         */
        private int downX;
        private int downY;
        /**
         * Window offsets captured at ACTION_DOWN, so each move sets the offset directly from these
         * and errors do not build up.
         */
        private int startX, startY;
        private boolean moved;
        private WindowManager.LayoutParams params;

        public DragListener(WindowManager.LayoutParams params) {
            this.params = params;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Logger2.debug("bot_left_0，onTouchEventX:" + event.getX() + ",Y:" + event.getY());
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                startX = params.x;
                startY = params.y;
                moved = false;
                // 手指按下
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                int dx = (int) event.getRawX() - downX;
                int dy = (int) event.getRawY() - downY;
                // Either axis reaching 10 px starts the drag, and moved then keeps it going for
                // the rest of the gesture. A 9 px wobble is left unconsumed.
                if (moved || Math.abs(dx) >= 10 || Math.abs(dy) >= 10) {
                    moved = true;
                    // Both offsets count away from the bottom-right corner, so both deltas are
                    // subtracted: from (0,0), a finger move of (-30,-40) gives x=30, y=40.
                    params.x = startX - dx;
                    params.y = startY - dy;
                    windowManager.updateViewLayout(v, params);
                    return true;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Since DOWN resets moved, this answers only for the current gesture.
                return moved;
            }
            return false;
        }
    }
}
