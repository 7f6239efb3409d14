/*
 * Does the same routing for another game, with more entry points. Hand captures in playHand,
 * playPartialHand, playSelfHand and playHandAlt forward only while isHandActive is false and
 * otherwise reset the round. Plays in replyCard and answerCard forward only while it is true and
 * write a failure to the file log otherwise. A second flag, hasBottomCard from setupCaptureAlt,
 * gates popBottomHand and pushExtraHand. The hand variants differ in normaliser, normalizeSuits or
 * normalizeSuitsStrict, and in whether an empty submitHand follows. Counters persist until
 * resetCounts.
 */
package mm.qmt.com.spring.xjp.cardlogic;

import android.app.Service;
import android.content.Context;
import android.util.Log;

import mm.oflow.com.autil.control.ServiceController;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

/**
 * 截取图片数据处理类-斗地主
 */
public class ShotController {

	/**
	 * Cast to BaseShotService on every call; another service type makes those calls throw
	 * ClassCastException.
	 */
	protected Service service;
	protected Context context;

	/**
	 * Per-seat play counters, raised by countPlay and zeroed by resetCounts; they are only logged.
	 */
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
	public ShotController(Service service, Context context) {
		super();
		this.service = service;
		this.context = context;
	}

	/**
	 * 初始化
	 */
	public void initRound() {
		// Clears the card values held by ServiceController; resetRound and the hand methods' reset
		// branches call this after zeroing the counters.
		ServiceController.resetCardValue(context);
		FileLogger.writeInfoLog("新一局初始化");
	}

	/**
	 * 填充玩家手牌
	 * 
	 * @param screenToken String
	 */
	public void playHand(String screenToken) {
		// Normalised before the flag check, so both receivers get the same string and length.
		screenToken = CardStrings.normalizeSuits(screenToken);
		boolean sp = isHandActive();
		DebugLog.logTest("s手牌状态=" + sp);
		if (sp == false) {
			((BaseShotService) service).onHandDealt(screenToken, screenToken.length());
			ServiceController.sendPorkcardValue2(context, screenToken, "sp");
			// playHand always sends an empty bottom-card notice right after the hand; playSelfHand
			// and playHandAlt do not.
			submitHand("");
			DebugLog.logTest("玩家手牌" + screenToken + "=" + screenToken.length() + ",dp=" + sp);
		} else {
			// Same two steps as resetRound, written inline.
			resetCounts();
			initRound();
		}
	}

	/**
	 * 填充玩家手牌
	 * 
	 * @param screenToken String
	 */
	public void playPartialHand(String screenToken, int cardStart, int cardCount) {
		screenToken = CardStrings.normalizeSuits(screenToken);
		boolean sp = isHandActive();
		DebugLog.logTest("s手牌状态=" + sp);
		if (sp == false) {
			((BaseShotService) service).onHandDealt(screenToken, screenToken.length());
			ServiceController.sendPorkcardValue2(context, screenToken, "sp");
			DebugLog.logTest("玩家手牌=" + screenToken + "，len=" + screenToken.length());
			// The empty notice follows only when cardStart is positive and cardStart plus
			// cardCount equals the normalised length, e.g. 17 plus 3 on a 20-character token.
			if (cardStart > 0) {
				if (cardCount + cardStart == screenToken.length()) {
					submitHand("");
				}
			}

		} else {
			resetRound();
		}
	}

	/**
	 * 每个 玩家出牌次数统计
	 * 
	 * @param player String
	 * @param screenToken String
	 */
	public void countPlay(String player, String screenToken) {
		// Checks use contains in this order and the first hit wins, so "popleft" and "popright"
		// are checked before "left", "right" and "pop". A name matching none counts nothing and
		// logs 0.
		int c = 0;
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
		DebugLog.logTest("玩家=" + player + "，出牌=" + c + "=" + screenToken);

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
	 * 填充玩家手牌
	 * 
	 * @param screenToken String
	 */
	public void playSelfHand(String screenToken) {
		// Identical to playHand except that no submitHand follows the hand.
		screenToken = CardStrings.normalizeSuits(screenToken);
		boolean sp = isHandActive();
		DebugLog.logTest("s手牌状态=" + sp);
		if (sp == false) {
			((BaseShotService) service).onHandDealt(screenToken, screenToken.length());
			ServiceController.sendPorkcardValue2(context, screenToken, "sp");
			DebugLog.logTest("玩家手牌" + screenToken + "=" + screenToken.length() + ",dp=" + sp);
		} else {
			resetCounts();
			initRound();
		}
	}

	/**
	 * 填充玩家手牌
	 * 
	 * @param screenToken String
	 */
	public void pushExtraHand(String screenToken, int cardStart, int cardCount) {
		// Forwards the raw, unnormalised token through queueHand only when hasBottomCard is true
		// and isHandActive is false. cardStart and cardCount are not read.
		boolean dp = hasBottomCard();
		if (dp == true) {
			boolean sp = isHandActive();
			if (sp == false) {
				queueHand(screenToken);
				Log.e("斗地主", "dp+sp");
			}
		}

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
			// Counted with the raw token, then normalised for the listeners.
			countPlay(player, screenToken);
			screenToken = CardStrings.normalizeSuits(screenToken);
			((BaseShotService) service).onPlayerPlayed(screenToken, screenToken.length(), player);
			ServiceController.sendPorkcardValue(context, screenToken, player);
		} else {
			// Nothing is counted or sent when the flag is false; only this log entry records the
			// play.
			FileLogger.writeInfoLog("出牌失败：sp=" + sp);
		}

	}

	/**
	 * 计数重置并初始化新一局
	 */
	public void resetRound() {
		resetCounts();
		initRound();
	}

	/**
	 * 绑定底牌
	 * 
	 * @param screenToken String
	 */
	public void popBottomHand(String screenToken) {
		// Runs only while hasBottomCard is false. The normalised token goes to onOpponentHandTaken
		// and to ServiceController under the label pop, then an empty notice is sent. No countPlay
		// call is made and, unlike the hand methods, nothing is reset when the flag is true.
		screenToken = CardStrings.normalizeSuits(screenToken);
		boolean dp = hasBottomCard();
		DebugLog.logTest("s底牌状态=" + dp);
		if (dp == false) {
			((BaseShotService) service).onOpponentHandTaken(screenToken, screenToken.length());
			ServiceController.sendPorkcardValue(context, screenToken, "pop");
			DebugLog.logTest("对家手牌" + screenToken + "=" + screenToken.length() + ",dp=" + dp);
			submitHand("");
		}

	}

	/**
	 * 回复玩家回合出牌
	 * 
	 * @param screenToken String
	 * @param player String
	 */
	public void answerCard(String screenToken, String player) {
		boolean sp = isHandActive();
		if (sp == true) {
			countPlay(player, screenToken);
			// Differs from replyCard only in using the strict normaliser.
			screenToken = CardStrings.normalizeSuitsStrict(screenToken);
			((BaseShotService) service).onPlayerPlayed(screenToken, screenToken.length(), player);
			ServiceController.sendPorkcardValue(context, screenToken, player);
		} else {
			FileLogger.writeInfoLog("出牌失败：sp=" + sp);
		}
	}

	/**
	 * 填充玩家底牌
	 * 
	 * @param screenToken String
	 */
	public void submitHand(String screenToken) {
		((BaseShotService) service).onBottomCardTaken(screenToken, screenToken.length());
	}

	/**
	 * Reads the service's setupCapture result; all hand and play branches depend on it.
	 */
	public boolean isHandActive() {
		return ((BaseShotService) service).setupCapture();
	}

	/**
	 * Passes the string unchanged, with its length, to onSelfHandTaken.
	 */
	public void queueHand(String cardData) {
		((BaseShotService) service).onSelfHandTaken(cardData, cardData.length());
	}

	/**
	 * Reads setupCaptureAlt; this gates popBottomHand and pushExtraHand.
	 */
	public boolean hasBottomCard() {
		return ((BaseShotService) service).setupCaptureAlt();
	}

	/**
	 * Forwards the string unchanged, with its length, to onLandlordTaken; nothing in this class
	 * calls it.
	 */
	public void sendDiscard(String discardData) {
		((BaseShotService) service).onLandlordTaken(discardData, discardData.length());
	}

	public void playHandAlt(String screenToken) {
		// Same as playSelfHand except that it uses the strict normaliser.
		screenToken = CardStrings.normalizeSuitsStrict(screenToken);
		boolean sp = isHandActive();
		DebugLog.logTest("s手牌状态=" + sp);
		if (sp == false) {
			((BaseShotService) service).onHandDealt(screenToken, screenToken.length());
			ServiceController.sendPorkcardValue2(context, screenToken, "sp");
			DebugLog.logTest("玩家手牌" + screenToken + "=" + screenToken.length() + ",dp=" + sp);
		} else {
			resetCounts();
			initRound();
		}
	}
}
