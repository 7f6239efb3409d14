package mm.oflow.com.ycust.bshow.flovs.game.flow.horizontal;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.ycust.bshow.flovs.views.cview.h.left.LeftPlayerPanel;

/**
 * Seat record on the left side: every play it is given.
 */
public class HorizontalFlowView {
    public Context context;
    public int layout, spNum, position, angle, etype, handSize;
    public String gameType, porks;
    public LeftPlayerPanel leftPanel;

    public HorizontalFlowView(Context context, int layout, int spNum, String gameType, String porks, int position,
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
        leftPanel = new LeftPlayerPanel(context, 0, layout, spNum, gameType, porks, position, angle, etype, handSize);
        leftPanel.show();
    }

    /**
     * Own hands are not seat plays, so they are not recorded here.
     */
    public void applyMode(String cards) {
    }

    public void applyState(String cards, String player) {
        leftPanel.onPlayed(cards, player);
    }

    public void resetViews() {
        leftPanel.clearRecord();
    }

    public void dispatchCommand(String action) {
        if (action.length() > 0) {
            if (action.equals("reset")) { // 清牌
                leftPanel.clearRecord();
            } else if (action.equals("hide_hor_out") || action.equals("vhide") || action.equals("fp_close") || action.equals("vshow")) {
                leftPanel.hideRecord();
            } else if (action.equals("hshow_out") || action.equals("hor_init") || action.equals("fp_open")) {
                leftPanel.showRecord();
            }
        }
        Logger2.debug("动作=" + action);
    }

    public void releasePanel() {
        if (leftPanel != null) {
            leftPanel.dismiss();
        }
    }
}
