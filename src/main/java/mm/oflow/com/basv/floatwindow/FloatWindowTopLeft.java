package mm.oflow.com.basv.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Base for overlay windows anchored at the top-left corner, on the pattern of vshu.base.FloatView.
 * Subclasses call setLayoutParams before show.
 */
public class FloatWindowTopLeft extends View {
    protected WindowManager windowManager;
    protected WindowManager.LayoutParams layoutParams;
    protected boolean shown = false;

    public FloatWindowTopLeft(Context context) {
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
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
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

    public void showWindow() {
    }

    public void onPlayerPlay(String player, String cards) {
    }

    public void onRefresh() {
    }

    public void refreshView() {
    }

    public void expandView() {
    }

    public void resetView() {
    }

}
