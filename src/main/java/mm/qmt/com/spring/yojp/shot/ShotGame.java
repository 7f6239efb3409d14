/*
 * Keeps per-round play counters for labelled seats and forwards hand strings to the service, which
 * must be an XaseShotService because every forwarding call casts it. recordPlay bumps the counter
 * that matches the player label. resetGame zeroes all counters and then runs initGame, which
 * resets stored card values through ServiceController. The turn checks delegate to the service's
 * isRoundStarted and isBottomDealt flags.
 */
package mm.qmt.com.spring.yojp.shot;

import static mm.qmt.com.spring.uc.utils.LogUtil.FileLogger.writeInfoLog;

import android.app.Service;
import android.content.Context;

import mm.oflow.com.autil.control.ServiceController;
import mm.qmt.com.spring.screenlibrary.xov.XaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;

public class ShotGame {

    protected Service service;
    protected Context context;

    protected int leftCount = 0;
    protected int rightCount = 0;
    protected int popCount = 0;
    protected int popLeftCount = 0;
    protected int popRightCount = 0;

    public ShotGame(Service service, Context context) {
        this.service = service;
        this.context = context;
    }

    public void initGame() {
        ServiceController.resetCardValue(context);
        writeInfoLog("T新一局初始化");
    }

    public void recordPlay(String playerText, String unavoidCard) {
        int playCount = 0;
        // The tests run from the longest label down, because "popleft" and "popright" also contain
        // "left", "right" and "pop", and checking those shorter labels first would miscount them.
        // Text with no label leaves every counter untouched and logs a count of 0.
        if (playerText.contains("popleft")) {
            popLeftCount++;
            playCount = popLeftCount;
        } else if (playerText.contains("popright")) {
            popRightCount++;
            playCount = popRightCount;
        } else if (playerText.contains("left")) {
            leftCount++;
            playCount = leftCount;
        } else if (playerText.contains("right")) {
            rightCount++;
            playCount = rightCount;
        } else if (playerText.contains("pop")) {
            popCount++;
            playCount = popCount;
        }

        DebugLog.logTest("玩家=" + playerText + "，出牌=" + playCount + "=" + unavoidCard);
    }

    public void resetGame() {
        resetCounters();
        initGame();
    }

    public void resetCounters() {
        this.leftCount = 0;
        this.rightCount = 0;
        this.popCount = 0;
        this.popLeftCount = 0;
        this.popRightCount = 0;
    }

    public void sendRawHand(String unavoidCard) {
        ((XaseShotService) service).onLandlordDealt(unavoidCard, unavoidCard.length());
    }

    public void sendPlayedHand(String unavoidCard) {
        ((XaseShotService) service).onBottomCardDealt(unavoidCard, unavoidCard.length());
    }

    public void sendShotHand(String hand) {
        // The hand is forwarded only while isBottomDealt is true; otherwise it is dropped without
        // any log.
        if (isOpponentTurn()) {
            ((XaseShotService) service).onOpponentHandDealt(hand, hand.length());
        }
    }

    public boolean isOwnTurn() {
        return ((XaseShotService) service).isRoundStarted();
    }

    public boolean isOpponentTurn() {
        return ((XaseShotService) service).isBottomDealt();
    }

}
