package mm.oflow.com.eflow.layout;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.eflow.ui.floating.center.FloatWindow;

/**
 * Routes layout actions to the control menu window. It gets no card or player updates.
 */
public class LayoutRouterC {

    public Context context;
    public int count;
    public int seat;
    public String gameName;
    public String gameType;
    public FloatWindow menuWindow;

    public LayoutRouterC(Context context, int count, int seat, String gameName, String gameType) {
        this.context = context;
        this.count = count;
        this.seat = seat;
        this.gameName = gameName;
        this.gameType = gameType;
    }

    public void setup() {
        menuWindow = new FloatWindow(context);
        menuWindow.show();
    }

    public void reset() {
        menuWindow.update();
    }

    public void dispatchAction(String action) {
        if (action.length() > 0) {
            if (action.equals("qiehuan")) { // 切换：打开菜单
                menuWindow.expand();
            } else {
                menuWindow.update();
            }
        }
        Logger2.debug("动作=" + action);
    }

    public void release() {
        if (menuWindow != null) {
            menuWindow.update();
        }
    }
}
