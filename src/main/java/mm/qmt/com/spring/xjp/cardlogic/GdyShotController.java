/*
 * Routes recognised card strings for one game from the capture service to its listeners. Each
 * method reads the service's setupCapture flag through isHandActive. A hand is forwarded only
 * while the flag is false, and when the flag is true the round is reset instead. Plays are
 * forwarded only while the flag is true. The service is cast to BaseShotService, or to
 * P1_GdyService for playPopLeft and validateAndPlay, on every call. Per-seat play counters are
 * instance state kept between calls and cleared only by resetCounts or resetRound.
 */
package mm.qmt.com.spring.xjp.cardlogic;

import android.app.Service;
import android.content.Context;
import android.util.Log;

import mm.oflow.com.autil.control.ServiceController;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.bse.bc.P1_GdyService;

/**
 * 截取图片数据处理类-干瞪眼
 */
public class GdyShotController {

	/**
	 * Cast at each use, so a service of any other type makes those calls throw ClassCastException.
	 */
	protected Service service;
	protected Context context;

	/**
	 * Per-seat play counters, raised by countPlay and zeroed by resetCounts; they are only written
	 * to the debug log.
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
	public GdyShotController(Service service, Context context) {
		super();
		this.service = service;
		this.context = context;
	}

	/**
	 * 初始化
	 */
	public void initRound() {
		// Clears the card values held by ServiceController before logging; resetRound calls this
		// after zeroing the counters.
		ServiceController.resetCardValue(context);
		FileLogger.writeInfoLog("新一局初始化");
	}

	/**
	 * 玩家发牌
	 * 
	 * @param screenToken String
	 */
	public void playPopLeft(String screenToken) {
		// The token goes to dealCards only while the flag is true. An empty result sends nothing;
		// any other result is forwarded under the fixed label popleft without passing through
		// countPlay.
		boolean sp = isHandActive();
		if (sp == true) {
			String data = ((P1_GdyService) service).dealCards(screenToken, screenToken.length());
			if (data.length() > 0) {
				((BaseShotService) service).onPlayerPlayed(data, data.length(), "popleft");
				ServiceController.sendPorkcardValue(context, data, "popleft");
				Log.e("干瞪眼-玩家发牌=", data + "，len=" + data.length());
			}
		}
	}

	/**
	 * 填充玩家手牌
	 * 
	 * @param screenToken String
	 */
	public void playPartialHand(String screenToken, int cardStart, int cardCount) {
		// Normalised before the flag check, so onHandDealt and ServiceController both receive the
		// same normalised string and its length.
		screenToken = CardStrings.normalizeSuits(screenToken);
		boolean sp = isHandActive();
		DebugLog.logTest("s手牌状态=" + sp);
		if (sp == false) {
			((BaseShotService) service).onHandDealt(screenToken, screenToken.length());
			ServiceController.sendPorkcardValue2(context, screenToken, "sp");
			DebugLog.logTest("玩家手牌=" + screenToken + "，len=" + screenToken.length());
			// The empty bottom-card notice is sent only when cardStart is positive and cardStart
			// plus cardCount equals the normalised length, e.g. start 5 and count 12 on a
			// 17-character token; with start 0 it is never sent.
			if (cardStart > 0) {
				if (cardCount + cardStart == screenToken.length()) {
					submitHand("");
				}
			}

		} else {
			// When the flag is true the hand is not forwarded; counters and stored card values are
			// reset instead.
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
		int c = 0;
		// The first matching substring wins, so the more specific labels are tested first.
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
	 * 回复玩家回合出牌
	 * 
	 * @param screenToken String
	 * @param player String
	 */
	public void validateAndPlay(String screenToken, String player) {
		// Acceptance here comes from handlePlayedCards on the raw token, not from the setupCapture
		// flag. Counting and forwarding happen only when it returns true, so the log below shows
		// the normalised token if accepted and the raw one if rejected.
		boolean dp = ((P1_GdyService) service).handlePlayedCards(screenToken, screenToken.length(), player);
		if (dp == true) {
			countPlay(player, screenToken);
			// Counted with the raw token first, then normalised before it is sent.
			screenToken = CardStrings.normalizeSuits(screenToken);
			((BaseShotService) service).onPlayerPlayed(screenToken, screenToken.length(), player);
			ServiceController.sendPorkcardValue(context, screenToken, player);
		}
		DebugLog.logTest("干瞪眼-玩家出牌=" + screenToken + "，len=" + screenToken.length());

	}

	/**
	 * 计数重置并初始化新一局
	 */
	public void resetRound() {
		resetCounts();
		initRound();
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
			screenToken = CardStrings.normalizeSuits(screenToken);
			((BaseShotService) service).onPlayerPlayed(screenToken, screenToken.length(), player);
			ServiceController.sendPorkcardValue(context, screenToken, player);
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
	 * Every hand and play path in this class branches on this result.
	 */
	public boolean isHandActive() {
		return ((BaseShotService) service).setupCapture();
	}
}
