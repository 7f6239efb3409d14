package mm.oflow.com.ycust.bshow.flovs.game.flow.dual;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.ycust.bshow.flovs.game.cview.table.TablePanel;

/**
 * Remaining-card counter: the own hand and each seat's play are taken from the starting counts.
 */
public class DualFlowView {
    public Context context;
    public int layout, spNum, position, angle, etype, handSize;
    public String gameType, porks;
    public TablePanel engine;

    public DualFlowView(Context context, int layout, int spNum, String gameType, String porks, int position,
                    int angle, int etype, int handSize) {
        this.context = context;
        this.layout = layout;
        this.spNum = spNum;
        this.gameType = gameType;
        this.porks = porks;
        this.position = position;
        this.angle = angle;
        this.etype = etype;
        this.handSize = handSize;
    }

    public void setup() {
        engine = new TablePanel(context, layout, spNum, gameType, porks, position, angle, etype, handSize);
        engine.attachPanel();
    }

    public void applyMode(String cards) {
        engine.playCards(cards, "self");
    }

    public void applyState(String cards, String player) {
        engine.showOpponentCards(cards, player);
    }

    public void resetViews() {
        engine.resetPanel();
    }

    public void dispatchCommand(String action) {
        if (action.length() > 0) {
            if (action.equals("reset")) { // 清牌
                engine.resetPanel();
            } else if (action.equals("vhide") || action.equals("fp_close") || action.equals("vshow")) {
                engine.hidePanel();
            } else if (action.equals("hor_init") || action.equals("fp_open") || action.equals("hshow_out")) {
                engine.openPanel();
            }
        }
        Logger2.debug("动作=" + action);
    }

    public void releaseViews() {
        if (engine != null) {
            engine.hidePanel();
        }
    }
}
