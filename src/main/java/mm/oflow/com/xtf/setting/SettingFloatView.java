package mm.oflow.com.xtf.setting;

import android.content.Context;

import mm.oflow.com.basv.floatwindow.FloatWindowRightCenter;
import mm.oflow.com.common.Logger2;

/**
 * Floating state button anchored right-centre. Its size is taken from the inflated state layout.
 */
public class SettingFloatView extends FloatWindowRightCenter {

    private SettingImageView stateView;
    private Context floatContext;

    public SettingFloatView(Context context) {
        super(context);
        floatContext = context;
        stateView = new SettingImageView(floatContext);
        setLayoutParams(stateView.height, stateView.width);
    }

    /**
     * The image is updated before the view is shown, so it appears already in the new state.
     */
    public void setState(int sta) {
        stateView.set_sta(sta);
        show(stateView);
    }

    public void attach() {
        stateView.setOnTouchListener(new RightCenterDragListener(layoutParams));
        windowManager.addView(stateView, layoutParams);
        shown = true;
    }

    public void dismiss() {
        Logger2.error("关闭logo1");
        close();
    }

    public void close() {
        hide(stateView);
    }

    public void showSetting() {
        show(stateView);
    }

    /**
     * Goes back to state 1 and hides. If the state is already 1, set_sta leaves the image
     * untouched.
     */
    public void resetState() {
        stateView.set_sta(1);
        hide(stateView);
    }

}
