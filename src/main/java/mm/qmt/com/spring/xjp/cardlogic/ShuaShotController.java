/*
 * Does the same flow for a third game against BaseShotShuaService, gated by its stopProjection
 * flag. playHand forwards a normalised hand plus an empty bottom notice while the flag is false
 * and resets the round otherwise. replyCard counts and forwards plays while the flag is true, and
 * logs any play whose string normalisation changed. Counters persist between calls until
 * resetCounts.
 */
package mm.qmt.com.spring.xjp.cardlogic;

import android.app.Service;
import android.content.Context;

import mm.oflow.com.autil.control.ServiceController;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotShuaService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

/**
 * 截取图片数据处理类-刷刷赛
 */
public class ShuaShotController {

	/**
	 * Cast to BaseShotShuaService on every call; any other service type makes those calls throw
	 * ClassCastException.
	 */
	protected Service service;
	protected Context context;

	protected int leftCount = 0;

	protected int rightCount = 0;

	protected int popCount = 0;

	protected int popLeftCount = 0;

	protected int popRightCount = 0;

	/**
	 * 构造函数
	 * 
	 * @param service Service
	 * @param context Context
	 */
	public ShuaShotController(Service service, Context context) {
		super();
		this.service = service;
		this.context = context;
	}

	/**
	 * 初始化
	 */
	public void initRound() {
		ServiceController.resetCardValue(context);
		FileLogger.writeInfoLog("新一局初始化");
	}

	/**
	 * 填充玩家手牌
	 * 
	 * @param screenToken String
	 */
	public void playHand(String screenToken) {
		// Normalised before the flag check so both receivers get the same string and length.
		screenToken = CardStrings.normalizeSuits(screenToken);
		boolean sp = isHandActive();
		DebugLog.logTest("s手牌状态=" + sp);
		if (sp == false) {
			((BaseShotShuaService) service).onTokenReceived(screenToken, screenToken.length());
			ServiceController.sendPorkcardValue2(context, screenToken, "sp");
			submitHand("");
			DebugLog.logTest("玩家手牌" + screenToken + "=" + screenToken.length() + ",dp=" + sp);
		} else {
			resetCounts();
			initRound();
			// The +2 tag separates this reset from resetRound's +1 entry in the file log.
			FileLogger.writeInfoLog("本局初始化+2");
		}
	}

	/**
	 * 每个 玩家出牌次数统计
	 * 
	 * @param player String
	 * @param screenToken String
	 */
	public void countPlay(String player, String screenToken) {
		int c = 0;
		// The first matching substring wins, so "popleft" and "popright" are tested before "left",
		// "right" and "pop"; an unmatched name counts nothing.
		if (player.contains("popleft")) {
			popLeftCount++;
			c = popLeftCount;
		} else if (player.contains("popright")) {
			popRightCount++;
			c = popRightCount;
		} else if (player.contains("left")) {
			leftCount++;
			c = leftCount;
		} else if (player.contains("right")) {
			rightCount++;
			c = rightCount;
		} else if (player.contains("pop")) {
			popCount++;
			c = popCount;
		}
		DebugLog.logTest("v家=" + player + "，出=" + c + "=" + screenToken);

	}

	/**
	 * 计数重置
	 * 
	 * @category 每局新牌初始化
	 * 
	 */
	public void resetCounts() {
		leftCount = 0;
		rightCount = 0;
		popCount = 0;
		popLeftCount = 0;
		popRightCount = 0;
	}

	/**
	 * 绑定底牌
	 * 
	 * @param screenToken String
	 */
	public void submitHand(String screenToken) {
		((BaseShotShuaService) service).onBottomTokenWeb2(screenToken, screenToken.length());
	}

	/**
	 * 回复玩家回合出牌
	 * 
	 * @param screenToken String
	 * @param player String
	 */
	public void replyCard(String screenToken, String player) {
		boolean sp = isHandActive();
		if (sp == true) {
			countPlay(player, screenToken);
			// The raw token stays in screenToken so it can be compared with the normalised copy;
			// when they differ, both forms go to the file log.
			String cards = CardStrings.normalizeSuits(screenToken);
			((BaseShotShuaService) service).onCardsOut(cards, cards.length(), player);
			ServiceController.sendPorkcardValue(context, cards, player);
			if (!cards.equals(screenToken)) {
				FileLogger.writeInfoLog("v出牌殊：" + screenToken + "," + cards);
			}
		} else {
			FileLogger.writeInfoLog("v出牌失败1：sp=" + sp);
		}

	}

	/**
	 * 计数重置并初始化新一局
	 */
	public void resetRound() {
		resetCounts();
		initRound();
		FileLogger.writeInfoLog("本局初始化+1");
	}

	/**
	 * Reads stopProjection rather than setupCapture; playHand and replyCard both branch on it.
	 */
	public boolean isHandActive() {
		return ((BaseShotShuaService) service).stopProjection();
	}

}
