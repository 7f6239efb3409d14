package mm.oflow.com.xtf.view.control;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.xtf.bitmapwindow.BitmapWindow;

public class ViewControllerA {

    public BitmapWindow handler;
    public Context context;
    public int playerNum;
    public String gameType;
    public int dpNum;


    public ViewControllerA(Context context, int cardCount, int playerCount, String gameType) {
        this.context = context;
        this.playerNum = playerCount;
        this.gameType = gameType;
        this.dpNum = cardCount;
    }

    public void start() {
        handler = new BitmapWindow(this.context, gameType);
        handler.showAll();
        sendAction("");
    }

    public void sendAction(String card) {
        handler.showContent(card, "self");
    }

    public void sendActionWithTarget(String card, String seat) {
        handler.loadBitmap(card, seat);
    }

    public void refresh() {
        handler.hideWindow();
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
        handler.hideWindow();
    }

    public void reset() {
        handler.resetView();
    }

    public void showOut() {
        handler.hideWindow();
    }

    public void toggle() {
        handler.hideWindow();
    }

    public void fpOpen() {
        handler.hideWindow();
    }

    public void fpClose() {
        handler.hideWindow();
    }

    public void showView() {
        handler.showWindow();
    }


    public void release() {
        if (handler != null) {
            handler.dismissWindow();
        }
    }

}
