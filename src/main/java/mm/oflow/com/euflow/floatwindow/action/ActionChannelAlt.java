package mm.oflow.com.euflow.floatwindow.action;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.euflow.ui.view.score.FloatWindowView;
import mm.oflow.com.euflow.floatpanel.CardPanelView;

/**
 * Channel for the cards each seat has played (five-player out record).
 */
public class ActionChannelAlt {
    public Context context;
    public int width, height;
    public String name;
    public FloatWindowView engine;

    public ActionChannelAlt(Context context, int width, int height, String name) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.name = name;
    }

    public void start() {
        engine = new FloatWindowView(context, CardPanelView.panelWidth, width);
        engine.attach();
    }

    public void onAction(String cards) {
    }

    public void sendParams(String cards, String player) {
        engine.setCards(cards, player);
    }

    public void refresh() {
        engine.refresh3();
    }

    public void release() {
        if (engine != null) {
            engine.collapse();
        }
    }

    public void handleAction(String action) {
        if (action.length() > 0) {
            if (action.equals("reset")) { // 清牌
                engine.refresh3();
            } else if (action.equals("hide_hor_out") || action.equals("vhide") || action.equals("fp_close") || action.equals("vshow")) {
                engine.collapse();
            } else if (action.equals("hshow_out") || action.equals("hor_init") || action.equals("fp_open")) {
                engine.expand();
            }
        }
        Logger2.debug("动作=" + action);
    }
}
