package mm.oflow.com.eflow.ui.floating.center;

import android.content.Context;

import mm.oflow.com.basv.floatwindow.FloatWindowCenter;

/**
 * 浮窗
 */
public class FloatWindow extends FloatWindowCenter {

    private Context context;
    private FloatContent content;

    public FloatWindow(Context context) {
        super(context);
        this.context = context;
        content = new FloatContent(this.context);
        // The window is sized from the height and width FloatContent read from its inflated
        // layout, so the two always match.
        setLayoutParams(0, content.height, content.width);
    }

    @Override
    public void show() {
        // The drag listener is given the same layoutParams instance that addView receives below.
        content.setOnTouchListener(new CenterDragListener(layoutParams));
        windowManager.addView(content, layoutParams);
        shown = true;
        // update() hides the content, so a newly shown window starts hidden until expand() is
        // called.
        update();
    }

    @Override
    public void refresh2() {
        update();
    }

    public void update() {
        hide(content);
    }

    public void expand() {
        content.setPanelVisible(true);
        show(content);
    }

    public void collapse() {
        content.collapse();
    }
}
