package mm.oflow.com.eflow.use.p2.lai;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.dflow.horizontal.set.HorizontalSetPanel;
import mm.oflow.com.dflow.view.logo.image.LogoWindow;
import mm.oflow.com.eflow.floatmenu.FloatMenu;

/**
 * The counter panel of SecondaryPanel with the wild-card counter (FloatMenu) in place of the
 * plain one: counter, mini bar and logo.
 */
public class LaiPanel {

    public Context context;
    public String gameName;
    public String gameType;

    public int count;
    public int seat;

    public FloatMenu digitEngine;
    public HorizontalSetPanel secondaryEngine;
    public LogoWindow tableEngine;

    public LaiPanel(Context context, int count, int seat, String gameName, String gameType) {
        this.context = context;
        this.seat = seat;
        this.count = count;
        this.gameName = gameName;
        this.gameType = gameType;
    }

    public void start() {
        digitEngine = new FloatMenu(context, gameName, gameType);
        digitEngine.show();

        secondaryEngine = new HorizontalSetPanel(context, digitEngine.count);
        secondaryEngine.attach();

        tableEngine = new LogoWindow(context);
        tableEngine.attach();
        tableEngine.hide();
    }

    public void onEvent(String event) {
        digitEngine.saveRecord(event, "self");
    }

    public void sendEvent(String msg1, String msg2) {
        digitEngine.addRecord(msg1, msg2);
    }

    public void reset() {
        digitEngine.resetGame();
        secondaryEngine.reset();
        tableEngine.hide();
    } // 清牌

    public void handleAction(String action) {
        if (action.length() > 0) {
            if (action.equals("vhide") || action.equals("hshow_out") || action.equals("fp_open")) { // 收起、展出
                digitEngine.reopenMenu();
                secondaryEngine.collapse();
                tableEngine.hide();
            } else if (action.equals("vshow")) { // 展板
                digitEngine.closeMenu();
                secondaryEngine.collapse();
                tableEngine.hide();
            } else if (action.equals("reset")) { // 清牌
                reset();
            } else if (action.equals("qiehuan")) { // 切换
                digitEngine.reopenMenu();
                secondaryEngine.expand();
                tableEngine.hide();
            } else if (action.equals("fp_close")) {
                digitEngine.closeMenu();
                secondaryEngine.collapse();
                tableEngine.show();
            }
        }
        Logger2.debug("动作=" + action);
    }

    public void release() {
        if (digitEngine != null) {
            digitEngine.closeMenu();
        }
        if (secondaryEngine != null) {
            secondaryEngine.hide();
        }
        if (tableEngine != null) {
            tableEngine.close();
        }
    }
}
