package mm.oflow.com.euflow.action;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.eflow.ui.floating.center.FloatWindow;

/**
 * Channel for the control menu: it opens on the switch action and closes on any other.
 */
public class MainChannel {
    public Context context;
    public int width, height;
    public String name;
    public String porks;
    public FloatWindow engine;

    public MainChannel(Context context, int width, int height, String name, String porks) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.name = name;
        this.porks = porks;
    }

    public void start() {
        engine = new FloatWindow(context);
        engine.show();
    }

    public void refresh() {
        engine.update();
    }

    public void release() {
        if (engine != null) {
            engine.update();
        }
    }

    public void handleAction(String action) {
        if (action.length() > 0) {
            if (action.equals("qiehuan")) { // 切换：打开菜单
                engine.expand();
            } else {
                engine.update();
            }
        }
        Logger2.debug("动作=" + action);
    }
}
