package mm.oflow.com.ycust.bshow.flovs.game.flow.engine;

import android.content.Context;

import mm.oflow.com.common.Logger2;
import mm.oflow.com.ycust.bshow.flovs.a.cview.play.single.PlayStateWindow;

/**
 * Recognition lamp: the level is the state shown (2 hand, 3 play, 5 reset).
 */
public class EngineFlowView {
    public Context context;
    public int layout, spNum, position, angle, etype, handSize;
    public String gameType, porks;
    public PlayStateWindow engine;

    public EngineFlowView(Context context, int layout, int spNum, String gameType, String porks, int position,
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
        engine = new PlayStateWindow(context, layout, spNum, gameType, porks, position, angle, etype, handSize);
        engine.attach();
    }

    public void applyLevel(int level) {
        engine.setState(level);
    }

    public void resetViews() {
        engine.reset();
    }

    public void dispatchCommand(String action) {
        if (action.length() > 0) {
            if (action.equals("reset")) { // 清牌
                engine.setState(5);
            } else if (action.equals("fp_close")) {
                engine.hide();
            } else if (action.equals("hor_init") || action.equals("fp_open")) {
                engine.show();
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
