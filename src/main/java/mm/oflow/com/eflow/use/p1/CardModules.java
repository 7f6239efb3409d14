package mm.oflow.com.eflow.use.p1;

import android.content.Context;

import mm.oflow.com.dflow.panel.alt.HorizontalPanel;
import mm.oflow.com.dflow.panel.alt.SinglePanel;
import mm.oflow.com.dflow.panel.main.PrimaryPanel;
import mm.oflow.com.dflow.panel.main.SecondaryPanel;
import mm.oflow.com.eflow.layout.LayoutRouterC;

/**
 * 控制器
 */
public class CardModules {

    private LayoutRouterC recordModule;
    private SecondaryPanel shuModule;
    private PrimaryPanel dealModule;
    private HorizontalPanel playerModule;
    private SinglePanel actionModule;

    /**
     * All five modules share the same seat index, type and sid; only the record and shu routers
     * also get auto.
     */
    public CardModules(Context context, int index,
                      int type, String sid, String auto) {
        recordModule = new LayoutRouterC(context, index, type, sid,auto);
        shuModule = new SecondaryPanel(context, index, type, sid, auto);
        dealModule = new PrimaryPanel(context, index, type, sid);
        playerModule = new HorizontalPanel(context, index, type, sid);
        actionModule = new SinglePanel(context, index, type, sid);
    }

    /**
     * 开始、启动
     */
    protected void startAll() {
        recordModule.setup();
        shuModule.start();
        dealModule.start();
        playerModule.start();
        actionModule.start();

        // Reset runs right after setup, so every module starts from a cleared state.
        resetAll();
    }

    /**
     * 牌数据更新
     */
    public void handleCard(String uac) {
        // recordModule gets no card or player updates; it only sees actions, reset and release.
        shuModule.onEvent(uac);
        dealModule.onEvent(uac);
        playerModule.onEvent(uac);
        actionModule.onEvent(uac);
    }

    /**
     * 人物更新
     */
    public void handlePlayer(String uac, String player) {
        shuModule.sendEvent(uac, player);
        dealModule.sendEvent(uac, player);
        playerModule.sendEvent(uac, player);
        actionModule.sendEvent(uac, player);
    }

    /**
     * 重置
     */
    public void resetAll() {
        recordModule.reset();
        shuModule.reset();
        dealModule.reset();
        playerModule.resetPanel();
        actionModule.resetPanel();
    }

    /**
     * 处理动作
     */
    protected void handleAction(String action) {
        // Every action string reaches all five modules, always in this fixed order.
        recordModule.dispatchAction(action);
        shuModule.handleAction(action.equals("hor_init") ? "fp_open" : action); // the logo (hor_init) opens as fp_open
        dealModule.handleAction(action);
        playerModule.handleAction(action);
        actionModule.handleAction(action);
    }

    /**
     * 停止
     */
    protected void stopAll() {
        // Release follows the setup order, not its reverse.
        recordModule.release();
        shuModule.release();
        dealModule.release();
        playerModule.release();
        actionModule.release();
    }
}
