/*
 * Hosts a LogoView as a draggable overlay window sized from the logo layout, with methods to
 * attach, show and hide it.
 */
package mm.oflow.com.vshu.logo;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.vshu.base.FloatView;

/**
 * 悬浮图标对象
 */
public class LogoFloatWindow extends FloatView {
    private Context context;
    private LogoView logoView;

    public LogoFloatWindow(Context context) {
        super(context);
        this.context = context;
        logoView = new LogoView(this.context);
        createLayoutParams(logoView.height, logoView.width);
    }

    /**显示logo图标*/
    public void attachLogo(){
        // The drag listener shares the same layout params object that is passed to addView.
        logoView.setOnTouchListener(new DragListener(layoutParams));
        windowManager.addView(logoView,layoutParams);
        attached=true;
    }

    /**关闭logo*/
    public void closeLogo(){
        Logger2.error("关闭logo1");
        // Closing only hides the logo view.
        hideLogo();
    }

    public void hideLogo(){
        Logger2.error("关闭logo2");
        hide(logoView);
    }

    public void showLogo(){
        Logger2.error("展示logo");
        show(logoView);
    }

}
