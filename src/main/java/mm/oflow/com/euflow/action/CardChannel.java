package mm.oflow.com.euflow.action;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.euflow.ui.panel.counter.NumFloatController;
import mm.oflow.com.euflow.floatpanel.CardPanelView;

/**
 * Channel for how many cards each seat has played.
 */
public class CardChannel {
    public Context context;
    public int width, height;
    public String name;
    public NumFloatController engine;

    public CardChannel(Context context, int width, int height, String name) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.name = name;
    }

    public void start() {
        engine = new NumFloatController(context, CardPanelView.panelWidth, width);
        engine.show();
    }

    public void onAction(String cards) {
    }

    public void sendParams(String cards, String player) {
        engine.playCard(cards, player);
    }

    public void refresh() {
        engine.reset();
    }

    public void release() {
        if (engine != null) {
            engine.hide();
        }
    }

    public void handleAction(String action) {
        if (action.length() > 0) {
            if (action.equals("reset")) { // 清牌
                engine.reset();
            } else if (action.equals("hide_hor_out") || action.equals("vhide") || action.equals("fp_close") || action.equals("vshow")) {
                engine.hide();
            } else if (action.equals("hshow_out") || action.equals("hor_init") || action.equals("fp_open")) {
                engine.reveal();
            }
        }
        Logger2.debug("动作=" + action);
    }
}
