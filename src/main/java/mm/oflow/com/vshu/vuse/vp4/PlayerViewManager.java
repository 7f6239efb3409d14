package mm.oflow.com.vshu.vuse.vp4;

import android.content.Context;

import mm.oflow.com.vshu.control.DualVideoController;
import mm.oflow.com.vshu.control.HorizontalVideoController;
import mm.oflow.com.vshu.control.SingleVideoController;

/**
 * Fans each call out to three controllers in a fixed order: log, tip, then action. The action
 * controller is the only one built without porks.
 */
public class PlayerViewManager {

    private SingleVideoController logView;
    private DualVideoController tipView;
    private HorizontalVideoController actionView;

    public PlayerViewManager(Context context, int playerCount, int spNum, String gameType,
                             String porks) {
        logView = new SingleVideoController(context, playerCount, spNum, gameType,
                porks);
        tipView = new DualVideoController(context, playerCount, spNum, gameType,
                porks);
        actionView = new HorizontalVideoController(context, playerCount, spNum, gameType);
    }

    protected void start() {
        logView.start();
        tipView.start();
        actionView.start();
        // reset runs after all three have started, so each one begins from a cleared state.
        reset();
    }

    /**
     * Card values reach only the tip and action views. The log view never sees them.
     */
    public void onEvent(String values) {
        tipView.sendToSelf(values);
        actionView.onEvent(values);
    }

    public void sendEvent(String code, String player) {
        tipView.sendEvent(code, player);
        actionView.sendEvent(code, player);
    }

    public void reset() {
        logView.reset();
        tipView.reset();
        actionView.reset();
    }

    /**
     * Action indexes are the one input that all three views receive.
     */
    protected void dispatchAction(String actidx) {
        logView.dispatchAction(actidx);
        tipView.dispatchAction(actidx);
        actionView.dispatchAction(actidx);
    }

    protected void release() {
        logView.release();
        tipView.release();
        actionView.release();
    }

}
