package mm.oflow.com.ycust.bshow.flovs.game.flow.modal;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.ycust.bshow.flovs.a.cview.pai.vertical.PaiVerticalWindow;

/**
 * Portrait card board: every card reported is marked on the board, shown on the vertical action.
 */
public class ModalFlowView {
    public Context context;
    public int layout, spNum, position, angle, etype, handSize;
    public String gameType, porks;
    public PaiVerticalWindow engine;

    public ModalFlowView(Context context, int layout, int spNum, String gameType, String porks, int position,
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
        engine = new PaiVerticalWindow(context, layout, spNum, gameType, porks, position, angle, etype, handSize);
        engine.attach();
    }

    public void applyMode(String cards) {
        engine.setText(cards, "self");
    }

    public void applyState(String cards, String player) {
        engine.setText(cards, player);
    }

    public void resetViews() {
        engine.reset();
    }

    public void dispatchCommand(String action) {
        if (action.length() > 0) {
            if (action.equals("vshow")) { // 展板
                engine.show();
            } else if (action.equals("reset")) { // 清牌
                engine.reset();
            } else if (action.equals("vhide") || action.equals("fp_close") || action.equals("hor_init") || action.equals("hshow_out") || action.equals("fp_open")) {
                engine.hide();
            }
        }
        Logger2.debug("动作=" + action);
    }

    public void releasePanel() {
        if (engine != null) {
            engine.closeLogo();
        }
    }
}
