package mm.oflow.com.euflow.use.gdy;

import android.content.Context;

import mm.oflow.com.eflow.floatwindow.action.PlayerOverlay;
import mm.oflow.com.euflow.floatwindow.action.ActionChannel;
import mm.oflow.com.euflow.action.MainChannel;
import mm.oflow.com.euflow.floatwindow.control.FloatController;
import mm.oflow.com.euflow.floatwindow.control.HorizontalFloatController;

public class GdyDispatcher {
	private FloatController engineA;
	private HorizontalFloatController engineB;
	// 背景数字层
	private ActionChannel engineC;
	// 牌型、标题层
	private PlayerOverlay engineD;
	// 主通道引擎
	private MainChannel engineE;

	public GdyDispatcher(final Context context, final int txtwidth,
			final int txtheight, final String userId, final String roomId) {
		engineE = new MainChannel(context, txtwidth, txtheight, userId, roomId);
		engineD = new PlayerOverlay(context, txtwidth, txtheight, userId,
				roomId);
		engineC = new ActionChannel(context, txtwidth, txtheight, userId);
		engineB = new HorizontalFloatController(context, txtwidth, txtheight,
				userId);
		engineA = new FloatController(context, txtwidth, txtheight, userId);
	}

	/**
	 * Engines start in construction order, engineE first, and are refreshed only once all of them
	 * are up.
	 */
	protected void startAll() {
		engineE.start();
		engineD.start();
		engineC.start();
		engineB.show();
		engineA.show();
		refreshAll();
	}

	/**
	 * 动作箭扣、头像信息刷新
	 * 
	 * @param paramC
	 */
	public void dispatchAction(String paramC) {
		// Player actions skip engineE; dispatchStop is the only event path that reaches it.
		engineD.onAction(paramC);
		engineC.onAction(paramC);
		engineB.onAction(paramC);
		engineA.sendAction(paramC);
	}

	/**
	 * 扑克值刷新
	 * 
	 * @param paramC
	 * @param paramD
	 */
	public void dispatchCard(String paramC, String paramD) {
		// Card values also skip engineE and go to D, C, B, A in that order.
		engineD.sendParams(paramC, paramD);
		engineC.sendParams(paramC, paramD);
		engineB.sendParams(paramC, paramD);
		engineA.sendParams(paramC, paramD);
	}

	public void refreshAll() {
		engineE.refresh();
		engineD.refresh();
		engineC.refresh();
		engineB.openPanel();
		engineA.reset();
	}

	/**
	 * 动作停止
	 * 
	 * @param paramC
	 */
	protected void dispatchStop(String paramC) {
		engineE.handleAction(paramC);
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
