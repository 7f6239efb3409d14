package mm.oflow.com.xtf.logo;

import android.content.Context;

import mm.oflow.com.basv.floatwindow.FloatWindowBottomLeftCutout;
import mm.oflow.com.common.Logger2;

/**
 * Floating logo anchored bottom-left. Its window size is taken from the inflated logo layout.
 */
public class LogoFloatView extends FloatWindowBottomLeftCutout {

    private LogoImageView logoView;
    private Context floatContext;

    public LogoFloatView(Context context) {
        super(context);
        floatContext = context;
        logoView = new LogoImageView(floatContext);
        // setLayoutParams takes height first and width second.
        setLayoutParams(logoView.height, logoView.width);
    }

    public void attach() {
        logoView.setOnTouchListener(new CutoutDragListener(layoutParams));
        // This is where the view is added to the window manager. dismiss and close only hide it.
        windowManager.addView(logoView, layoutParams);
        shown = true;
    }

    public void dismiss() {
        Logger2.error("关闭logo1");
        close();
    }

    public void close() {
        Logger2.error("关闭logo2");
        hide(logoView);
    }

    public void showLogo() {
        Logger2.error("展示logo");
        show(logoView);
    }

}
