package mm.oflow.com.euflow.use.r4min;

import android.content.Context;

import mm.oflow.com.floatui.controller.horizontal.FloatPanelController;
import mm.oflow.com.floatui.controller.horizontal.MainFloatController;
import mm.oflow.com.floatui.controller.popup.PopFloatController;
import mm.oflow.com.dflow.panel.alt.HorizontalPanel;
import mm.oflow.com.eflow.layout.LayoutRouterC;

/**
 * Fans each event out to five engines built from the same context, size and user.
 */
public class R4minDispatcher {
	private PopFloatController engineA;
	private HorizontalPanel engineB;
	// 背景数字层
	private FloatPanelController engineC;
	// 牌型、标题层
	private MainFloatController engineD;
	// 主通道引擎
	private LayoutRouterC engineE;
	public R4minDispatcher(final Context context, final int txtwidth, final int txtheight,final String userId, final String roomId) {
		engineE = new LayoutRouterC(context, txtwidth, txtheight,userId,roomId);
		engineD = new MainFloatController(context, txtwidth, txtheight,userId,roomId);
		engineC = new FloatPanelController(context, txtwidth, txtheight,userId);
		engineB = new HorizontalPanel(context, txtwidth, txtheight,userId);
		engineA = new PopFloatController(context, txtwidth, txtheight,userId);
	}

	/**
	 * Engines start in construction order, engineE first, and are refreshed only once all of them
	 * are up.
	 */
	protected void startAll() {
		engineE.setup();
		engineD.init();
		engineC.init();
		engineB.start();
		engineA.init();
		refreshAll();
	}

	/**
	 * 动作箭扣、头像信息刷新
	 * 
	 * @param paramC
	 */
	public void dispatchAction(String paramC) {
		// Player actions skip engineE; dispatchStop is the only event path that reaches it.
		engineD.sendToSelf(paramC);
		engineC.onStatus(paramC);
		engineB.onEvent(paramC);
		engineA.sendToSelf(paramC);
	}

	/**
	 * 扑克值刷新
	 * 
	 * @param paramC
	 * @param paramD
	 */
	public void dispatchCard(String paramC, String paramD) {
		// Card values also skip engineE and go to D, C, B, A in that order.
		engineD.sendTo(paramC,paramD);
		engineC.dispatch(paramC,paramD);
		engineB.sendEvent(paramC,paramD);
		engineA.sendTo(paramC,paramD);
	}
	
	public void refreshAll() {
		engineE.reset();
		engineD.onReset();
		engineC.onReset();
		engineB.resetPanel();
		engineA.onReset();
	}

	/**
	 * 动作停止
	 * 
	 * @param paramC
	 */
	protected void dispatchStop(String paramC) {
		engineE.dispatchAction(paramC);
		engineD.handleAction(paramC);
		engineC.handleAction(paramC);
		engineB.handleAction(paramC);
		engineA.handleAction(paramC);
	}
	
	protected void releaseAll() {
		// Released in the same order they were started, engineE first.
		engineE.release();
		engineD.release();
		engineC.release();
		engineB.release();
		engineA.release();
	}

}
