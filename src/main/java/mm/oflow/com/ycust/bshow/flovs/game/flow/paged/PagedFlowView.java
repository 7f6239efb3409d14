package mm.oflow.com.ycust.bshow.flovs.game.flow.paged;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.ycust.bshow.flovs.game.cview.logo.LogoPanel;

/**
 * Minimised logo: shown while the other windows are closed, hidden otherwise.
 */
public class PagedFlowView {
    public Context context;
    public int layout, spNum, position, angle, etype, handSize;
    public String gameType, porks;
    public LogoPanel engine;

    public PagedFlowView(Context context, int layout, int spNum, String gameType, String porks, int position,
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
        engine = new LogoPanel(context, layout, spNum, gameType, porks, position, angle, etype, handSize);
        engine.attachToParent();
    }

    public void resetViews() {
        engine.hideLogo();
    }

    public void dispatchCommand(String action) {
        if (action.length() > 0) {
            if (action.equals("fp_close")) {
                engine.revealLogo();
            } else if (action.equals("hor_init") || action.equals("fp_open") || action.equals("vshow") || action.equals("hshow_out")) {
                engine.hideLogo();
            }
        }
        Logger2.debug("动作=" + action);
    }

    public void releasePanel() {
        if (engine != null) {
            engine.dismissLogo();
        }
    }
}
