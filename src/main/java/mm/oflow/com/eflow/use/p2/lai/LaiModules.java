package mm.oflow.com.eflow.use.p2.lai;

import android.content.Context;

import mm.oflow.com.dflow.panel.alt.DualPanel;
import mm.oflow.com.dflow.panel.alt.HorizontalPanel;
import mm.oflow.com.dflow.panel.main.PrimaryPanel;
import mm.oflow.com.eflow.layout.LayoutRouterC;

/**
 * 控制器: the wiring of CardModulesTwo, with the wild-card counter panel.
 */
public class LaiModules {

    private LayoutRouterC recordModule;
    private LaiPanel shuModule;
    private PrimaryPanel dealModule;
    private HorizontalPanel playerModule;
    private DualPanel cardModule;

    public LaiModules(Context context, int index,
                      int type, String sid, String auto) {
        recordModule = new LayoutRouterC(context, index, type, sid, auto);
        shuModule = new LaiPanel(context, index, type, sid, auto);
        dealModule = new PrimaryPanel(context, index, type, sid);
        playerModule = new HorizontalPanel(context, index, type, sid);
        cardModule = new DualPanel(context, index, type, sid);
    }

    protected void startAll() {
        recordModule.setup();
        shuModule.start();
        dealModule.start();
        playerModule.start();
        cardModule.start();
        resetAll();
    }

    public void handleCard(String uac) {
        shuModule.onEvent(uac);
        dealModule.onEvent(uac);
        playerModule.onEvent(uac);
        cardModule.onEvent(uac);
    }

    public void handlePlayer(String uac, String player) {
        shuModule.sendEvent(uac, player);
        dealModule.sendEvent(uac, player);
        playerModule.sendEvent(uac, player);
        cardModule.sendEvent(uac, player);
    }

    public void resetAll() {
        recordModule.reset();
        shuModule.reset();
        dealModule.reset();
        playerModule.resetPanel();
        cardModule.hidePanel();
    }

    protected void handleAction(String action) {
        recordModule.dispatchAction(action);
        shuModule.handleAction(action.equals("hor_init") ? "fp_open" : action); // the logo (hor_init) opens as fp_open
        dealModule.handleAction(action);
        playerModule.handleAction(action);
        cardModule.handleAction(action);
    }

    protected void stopAll() {
        recordModule.release();
        shuModule.release();
        dealModule.release();
        playerModule.release();
        cardModule.showBoard();
    }
}
