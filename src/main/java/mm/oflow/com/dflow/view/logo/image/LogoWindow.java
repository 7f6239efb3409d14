/*
 * Wraps a LogoView in a floating window sized from the view's layout-param dimensions. attach adds
 * it to the window manager with a drag listener, and close, hide and show log a line and then
 * change the view's visibility through the base class.
 */
package mm.oflow.com.dflow.view.logo.image;

import android.content.Context;

import mm.oflow.com.basv.floatwindow.FloatWindowBottomLeftCutout;
import mm.oflow.com.common.Logger2;

public class LogoWindow extends FloatWindowBottomLeftCutout {
    private LogoView logoView;
    private Context context5;


    public LogoWindow(Context context) {
        super(context);
        this.context5 = context;


        logoView = new LogoView(context5);
        setLayoutParams(logoView.height, logoView.width);

    }

    public void attach() {
        logoView.setOnTouchListener(new CutoutDragListener(layoutParams));
        windowManager.addView(logoView, layoutParams);
        shown = true;
    }


    /**
     * Behaves like hide apart from one extra log line before it.
     */
    public void close() {
        Logger2.error("关闭logo1");
        hide();
    }


    public void hide() {
        Logger2.error("关闭logo2");
        hide(logoView);
    }

    public void show() {
        Logger2.error("展示logo");
        show(logoView);
    }
}
