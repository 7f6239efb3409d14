package mm.oflow.com.eflow.use.p2;

import android.content.Context;

import mm.oflow.com.dflow.panel.alt.DualPanel;
import mm.oflow.com.dflow.panel.alt.HorizontalPanel;
import mm.oflow.com.eflow.layout.LayoutRouterA;
import mm.oflow.com.eflow.layout.LayoutRouterB;
import mm.oflow.com.eflow.layout.LayoutRouterC;

/**
 * 控制器
 */
public class CardModulesTwo {

    private LayoutRouterC recordModule;
    private LayoutRouterB shuModule;
    private LayoutRouterA dealModule;
    private HorizontalPanel playerModule;
    private DualPanel cardModule;

    /**
     * Same wiring as CardModules, except that a DualPanel replaces the single action panel.
     */
    public CardModulesTwo(Context context, int index,
                      int type, String sid, String auto) {
        recordModule = new LayoutRouterC(context, index, type, sid,auto);
        shuModule = new LayoutRouterB(context, index, type, sid, auto);
        dealModule = new LayoutRouterA(context, index, type, sid);
        playerModule = new HorizontalPanel(context, index, type, sid);
        cardModule = new DualPanel(context, index, type, sid);
    }

    /**
     * 开始、启动
     */
    protected void startAll() {
        recordModule.setup();
        shuModule.setup();
        dealModule.setup();
        playerModule.start();
        cardModule.start();

        // Reset runs right after setup, so every module starts from a cleared state.
        resetAll();
    }

    /**
     * 牌数据更新
     */
    public void handleCard(String uac) {
        // recordModule gets no card or player updates; it only sees actions, reset and release.
        shuModule.dispatchText(uac);
        dealModule.dispatchText(uac);
        playerModule.onEvent(uac);
        cardModule.onEvent(uac);
    }

    /**
     * 人物更新
     */
    public void handlePlayer(String uac, String player) {
        shuModule.dispatchCard(uac, player);
        dealModule.dispatchCard(uac, player);
        playerModule.sendEvent(uac, player);
        cardModule.sendEvent(uac, player);
    }

    /**
     * 重置
     */
    public void resetAll() {
        recordModule.reset();
        shuModule.reset();
        dealModule.reset();
        playerModule.resetPanel();
        // The dual panel is hidden on reset instead of having its panel reset.
        cardModule.hidePanel();
    }

    /**
     * 处理动作
     */
    protected void handleAction(String action) {
        recordModule.dispatchAction(action);
        shuModule.dispatchAction(action);
        dealModule.dispatchAction(action);
        playerModule.handleAction(action);
        cardModule.handleAction(action);
    }

    /**
     * 停止
     */
    protected void stopAll() {
        recordModule.release();
        shuModule.release();
        dealModule.release();
        playerModule.release();
        // The dual panel is not released on stop; showBoard is called on it instead.
        cardModule.showBoard();
    }
}
