package mm.oflow.com.euflow.action;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.euflow.floatpanel.FloatWindow;

/**
 * Channel for the remaining-card counter: own hand and each seat's play are subtracted from the starting counts.
 */
public class PlayerChannel {
    public Context context;
    public int width, height;
    public String name;
    public String porks;
    public FloatWindow engine;

    public PlayerChannel(Context context, int width, int height, String name, String porks) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.name = name;
        this.porks = porks;
    }

    public void start() {
        engine = new FloatWindow(context, name, porks);
        engine.show();
    }

    public void onAction(String cards) {
        engine.storeRecord(cards, "self");
    }

    public void sendParams(String cards, String player) {
        engine.pushRecord(cards, player);
    }

    public void refresh() {
        engine.resetPanel();
    }

    public void release() {
        if (engine != null) {
            engine.dismissPanel();
        }
    }

    public void handleAction(String action) {
        if (action.length() > 0) {
            if (action.equals("reset")) { // 清牌
                engine.resetPanel();
            } else if (action.equals("vhide") || action.equals("fp_close") || action.equals("vshow")) { // 收起
                engine.dismissPanel();
            } else if (action.equals("hor_init") || action.equals("fp_open")) {
                engine.reopenPanel();
            }
        }
        Logger2.debug("动作=" + action);
    }
}
