/*
 * Builds six flow views from the same constructor arguments and fans each call out to them so the
 * views change together. startModules runs setup on every view, then resetModules. dispatchInput
 * and dispatchCard feed text to moduleA, moduleB, moduleF and moduleE, while moduleD only receives
 * a numeric level. dispatchSeat splits seat data between those same four views. Reset, action and
 * shutdown calls reach all six, and these are the only calls besides setup that moduleC receives.
 */
package mm.oflow.com.ycust.use.hors.dispatch;

import android.content.Context;

import mm.oflow.com.ycust.bshow.flovs.game.flow.dual.DualFlowView;
import mm.oflow.com.ycust.bshow.flovs.game.flow.engine.EngineFlowView;
import mm.oflow.com.ycust.bshow.flovs.game.flow.modal.ModalFlowView;
import mm.oflow.com.ycust.bshow.flovs.game.flow.paged.PagedFlowView;
import mm.oflow.com.ycust.bshow.flovs.game.flow.single.SingleFlowView;
import mm.oflow.com.ycust.bshow.flovs.game.flow.zoom.ZoomFlowView;

/**
 * 多个 FlowView 视图协调器。
 *
 * <p>该类同时持有 {@link PagedFlowView}、{@link DualFlowView}、{@link SingleFlowView}、
 * {@link ZoomFlowView}、{@link ModalFlowView}、{@link EngineFlowView} 六个视图引擎，
 * 并负责在启动/输入/出牌/重置/销毁阶段统一调度。</p>
 *
 * <p>调用方：{@link Ytshow_p1Service} 创建实例并驱动生命周期。</p>
 */
public class TableDispatcher {
    private DualFlowView moduleA;
    private SingleFlowView moduleB;
    private PagedFlowView moduleC;
    private EngineFlowView moduleD;
    private ModalFlowView moduleE;
    private ZoomFlowView moduleF;

    /**
     * All six views get identical arguments by position. moduleC is built first and moduleD last,
     * the same order used by startModules and resetModules.
     */
    public TableDispatcher(Context context, int mode, int angle, String player, String cards, int eType, int ehs, int width, int height) {
        this.moduleC = new PagedFlowView(context, mode, angle, player, cards, eType, ehs, width, height);
        this.moduleA = new DualFlowView(context, mode, angle, player, cards, eType, ehs, width, height);
        this.moduleB = new SingleFlowView(context, mode, angle, player, cards, eType, ehs, width, height);
        this.moduleF = new ZoomFlowView(context, mode, angle, player, cards, eType, ehs, width, height);
        this.moduleE = new ModalFlowView(context, mode, angle, player, cards, eType, ehs, width, height);
        this.moduleD = new EngineFlowView(context, mode, angle, player, cards, eType, ehs, width, height);
    }

    /** 在 Service 启动时安装并初始化全部视图引擎。 */
    protected void startModules() {
        this.moduleC.setup();
        this.moduleA.setup();
        this.moduleB.setup();
        this.moduleF.setup();
        this.moduleE.setup();
        this.moduleD.setup();
        // Reset follows setup so each view starts from its reset state and moduleD ends at level
        // 5.
        resetModules();
    }

    /**
     * moduleC is left out here, and moduleD never sees the input text; it only gets level 2.
     */
    public void dispatchInput(String input) {
        this.moduleA.applyMode(input);
        this.moduleB.applyMode(input);
        this.moduleF.applyMode(input);
        this.moduleE.applyMode(input);
        this.moduleD.applyLevel(2);
    }

    /**
     * Same fan-out as dispatchInput with the card and player text, after which moduleD moves to
     * level 3.
     */
    public void dispatchCard(String cards, String player) {
        this.moduleA.applyState(cards, player);
        this.moduleB.applyState(cards, player);
        this.moduleF.applyState(cards, player);
        this.moduleE.applyState(cards, player);
        this.moduleD.applyLevel(3);
    }

    /**
     * head is not passed on directly. moduleA and moduleE get the remainder computed by the
     * caller, while moduleB and moduleF get the raw tail. moduleC and moduleD are not touched.
     */
    public void dispatchSeat(String head, String player, String tail, String remainder) {
        this.moduleA.applyState(remainder, player);
        this.moduleB.applyState(tail, player);
        this.moduleF.applyState(tail, player);
        this.moduleE.applyState(remainder, player);
    }

    public void resetModules() {
        this.moduleC.resetViews();
        this.moduleA.resetViews();
        this.moduleB.resetViews();
        this.moduleF.resetViews();
        this.moduleE.resetViews();
        this.moduleD.resetViews();
        // Runs after moduleD.resetViews, so level 5 is the state moduleD is left in after every
        // reset.
        this.moduleD.applyLevel(5);
    }

    /** 广播简单指令给各子引擎。 */
    protected void dispatchAction(String action) {
        this.moduleC.dispatchCommand(action);
        this.moduleA.dispatchCommand(action);
        this.moduleB.dispatchCommand(action);
        this.moduleF.dispatchCommand(action);
        this.moduleE.dispatchCommand(action);
        this.moduleD.dispatchCommand(action);
    }

    /** 在 Service 销毁或收到停止广播时关闭全部视图。 */
    protected void shutdownModules() {
        this.moduleC.releasePanel();
        // moduleA is released with releaseViews, while the other five use releasePanel.
        this.moduleA.releaseViews();
        this.moduleB.releasePanel();
        this.moduleF.releasePanel();
        this.moduleE.releasePanel();
        this.moduleD.releasePanel();
    }
}
