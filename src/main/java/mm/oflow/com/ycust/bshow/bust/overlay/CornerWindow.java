package mm.oflow.com.ycust.bshow.bust.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Base for overlay windows anchored at the top-left corner; x and y hold the screen width and height, on the pattern of vshu.base.FloatView.
 */
public class CornerWindow extends View {
    protected Context context;
    protected WindowManager windowManager;
    protected WindowManager.LayoutParams layoutParams;
    protected boolean attached = false;
    protected int x = 0, y = 0;

    public CornerWindow(Context context, int gravity, int y, String fileName, String backupName, int mode, int rotation, int w, int h) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        x = displayMetrics.widthPixels;
        this.y = displayMetrics.heightPixels;
    }

    /**
     * Places the window at the top-left corner.
     */
    public void layoutCorner(int height, int width, int mode) {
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

    public void attach() {
    }
}
