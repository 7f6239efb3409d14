/*
 * Reads the game version string to get the deck count (cardType), the player count and two feature
 * flags, and owns the per-round tracking objects used by the handlers further down. It also
 * supplies card-text sorting and the reset paths: resetRound clears history and the round record
 * and re-arms firstPlayFlag, while restartRound and manualReset also reset cardRecognizer first.
 */
package com.spring.game.round;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.util.Log;

import com.spring.app.MyApp;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.yojp.c.e.rect.PlayCooldown;
import mm.qmt.com.spring.yojp.c.e.rect.RectTracker;
import mm.qmt.com.spring.yojp.d.b.match.PlayHistory;
import mm.qmt.com.spring.yojp.d.b.match.PlayRecord;
import mm.qmt.com.spring.yojp.tilematch.TileMatcher;

public class GameRoundBase extends InferenceGameTask {
// -- Fields -----------------------------------------------------------------
    protected int cardType = 1;
    protected int playerCount = 1;
    protected int showCardFlag = 0;
    protected int bottomCardFlag = 0;

    protected PlayRecord roundState = new PlayRecord();
    protected PlayHistory ruleChecker = new PlayHistory();
    protected RectTracker cardMatcher = new RectTracker();
    protected PlayCooldown cardSorter = new PlayCooldown();
    protected boolean firstPlayFlag = true;

// -- Constructor ------------------------------------------------------------
    public GameRoundBase(String packageName, Context context, Activity activity, Service service, String gameName, String gameVersion, String modelName) {
        super(packageName, context, activity, service, gameName, gameVersion, modelName);
        // Runs after the superclass constructor, so loadModel has already created cardRecognizer.
        // resetRound itself only touches the history, the round record and the flag.
        resetRound();

        // 解析牌类型
        if (!gameVersion.contains("1副牌")) {
            if (gameVersion.contains("2副牌")) {
                cardType = 2;
            } else if (gameVersion.contains("3副牌")) {
                cardType = 3;
            } else if (gameVersion.contains("4副牌")) {
                cardType = 4;
            } else if (gameVersion.contains("5副牌")) {
                cardType = 5;
            } else if (gameVersion.contains("6副牌")) {
                cardType = 6;
            } else {
                cardType = 1;
            }
        } else {
            cardType = 1;
        }

        // 解析玩家数量
        if (gameVersion.contains("2人")) {
            playerCount = 2;
        } else if (!gameVersion.contains("3人")) {
            if (gameVersion.contains("4人")) {
                playerCount = 4;
            } else if (gameVersion.contains("5人")) {
                playerCount = 5;
            } else if (gameVersion.contains("6人")) {
                playerCount = 6;
            } else {
                playerCount = 3;
            }
        } else {
            playerCount = 3;
        }

        if (gameVersion.contains("明牌是")) {
            showCardFlag = 1;
        }
        if (gameVersion.contains("底牌有")) {
            bottomCardFlag = 1;
        }
    }

// -- Card Processing API ----------------------------------------------------
    public String getCardText(String tiles) {
        return TileMatcher.sortHand(tiles, cardType);
    }

    protected int getCardLength(String tiles) {
        String text = getCardText(tiles);
        return text.length();
    }

    public void resetRound() {
        ruleChecker.resetState();
        roundState.resetAll();
        firstPlayFlag = true;
        Log.e("动作ac", "重置A=" + MyApp.deviceId);
    }

    /**
     * Compares the current text with the last "sp" record, using the deck-aware round match.
     */
    protected boolean checkSpecial(String current) {
        String lastPlay = roundState.getLastPlay("sp");
        return TileMatcher.isSameRound(current, lastPlay, cardType);
    }

    public void restartRound() {
        cardRecognizer.resetGame();
        resetRound();
    }

    /**
     * Always true here, so every canPlay gate in the subclasses passes unless a subclass overrides
     * it.
     */
    protected boolean canPlay(String unused) {
        return true;
    }

    /**
     * Acts only when MyApp.deviceId is 2 and then sets it to 3, so repeated calls do nothing until
     * something else sets it back to 2.
     */
    public void manualReset() {
        if (MyApp.deviceId == 2) {
            MyApp.deviceId = 3;
            FileLogger.writeInfoLog("Ac手动重置");
            cardRecognizer.resetCounters();
            resetRound();
        }
    }
}
