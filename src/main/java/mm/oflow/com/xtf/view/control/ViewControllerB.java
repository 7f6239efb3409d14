package mm.oflow.com.xtf.view.control;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.xtf.vout.view.OutPanel;

public class ViewControllerB {

    public OutPanel handler;
    public Context context;
    public int playerNum;
    public String gameType;
    public int dpNum;


    public ViewControllerB(Context context, int cardCount, int playerCount, String gameType) {
        this.context = context;
        this.playerNum = playerCount;
        this.gameType = gameType;
        this.dpNum = cardCount;
    }

    public void start() {
        handler = new OutPanel(context, dpNum);
        handler.attach();
        handler.collapse();
        sendAction("");
    }

    public void sendAction(String card) {

    }

    public void sendActionWithTarget(String card,String seat) {
        handler.showCard(card,seat);
    }

    public void refresh() {
        handler.collapse();
    }


    public void handleAction(String action) {
        if (action.length() > 0) {
            if (action.equals("vhide")) {
                hideView();
            } else if (action.equals("vshow")) {
                showView();
            } else if (action.equals("reset")) {
                reset();
            } else if (action.equals("qiehuan")) {
                toggle();
            } else if (action.equals("fp_open")) {
                fpOpen();
            } else if (action.equals("fp_close")) {
                fpClose();
            } else if (action.equals("hshow_out")) {
                showOut();
            } else if (action.equals("hor_init")) {
                refresh();
            }
        }
        Logger2.debug("动作=" + action);
    }

    public void hideView() {
        handler.collapse();
    }

    public void reset() {
        handler.clearTexts();
    }

    public void showOut() {
        handler.collapse();
    }

    public void toggle() {
        handler.collapse();
    }

    public void fpOpen() {
        handler.collapse();
    }

    public void fpClose() {
        handler.collapse();
    }

    public void showView() {
        handler.expand();
    }


    public void release() {
        if (handler != null) {
            handler.hide();
        }
    }

}
