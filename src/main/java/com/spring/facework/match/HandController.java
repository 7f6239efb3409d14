package com.spring.facework.match;

import android.app.Service;
import android.content.Context;
import android.util.Log;

import mm.oflow.com.autil.control.ServiceController;
import mm.qmt.com.spring.screenlibrary.serv.BaseShotService;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

/**
 * Every call goes through a cast of service, so it must be a BaseShotService or each method throws
 * ClassCastException. Every handler branches on isPlaying or isPopping.
 */
public class HandController {

    protected Service service;
    protected Context context;
    public String currentHand = "";
    protected int leftCount = 0;
    protected int rightCount = 0;
    protected int popCount = 0;
    protected int popLeftCount = 0;
    protected int popRightCount = 0;

    public HandController(Service service, Context context) {
        this.service = service;
        this.context = context;
    }

    public void init() {
        ServiceController.resetCardValue(context);
        FileLogger.writeInfoLog("T新一局初始化");
    }

    /**
     * When not playing, the hand is pushed to both sinks and the bottom display is cleared. A hand
     * detected while playing does not send anything; it starts a new round by zeroing the counters
     * and resetting the card value.
     */
    public void onOwnHandDetected(String handStr) {
        boolean dp = isPlaying();
        DebugLog.logTest("s手牌状态=" + dp);
        Log.e("Y2检测手牌", handStr + "," + handStr.length());
        if (!dp) {
            ((BaseShotService) service).onHandDealt(handStr, handStr.length());
            ServiceController.sendPorkcardValue2(context, handStr, "sp");
            clearDisplay("");
            DebugLog.logTest("玩家手牌" + handStr + "=" + handStr.length() + ",dp=" + dp);
        } else {
            resetCounts();
            init();
        }
    }

    /**
     * The display is cleared only when the prefix ends exactly at the hand's end. For example,
     * prefixLen 3 with startIndex 14 on a 17-tile hand clears it. prefixLen 0 never clears.
     */
    public void onCurrentHand(String handStr, int prefixLen, int startIndex) {
        boolean dp = isPlaying();
        DebugLog.logTest("s手牌状态=" + dp);
        if (!dp) {
            this.currentHand = handStr;
            Log.e("Y2的手牌", handStr + "," + handStr.length());
            ((BaseShotService) service).onHandDealt(handStr, handStr.length());
            ServiceController.sendPorkcardValue2(context, handStr, "sp");
            DebugLog.logTest("玩家手牌=" + handStr + "，len=" + handStr.length());
            if (prefixLen > 0 && startIndex + prefixLen == handStr.length()) {
                clearDisplay("");
            }
        } else {
            resetRound();
        }
    }

    /**
     * Players are matched by substring and the first branch that matches wins. A name that matches
     * none of the branches changes no counter and logs a count of 0.
     */
    public void countPlayed(String player, String cards) {
        int count = 0;
        if (player.contains("left")) {
            leftCount++;
            count = leftCount;
        } else if (player.contains("right")) {
            rightCount++;
            count = rightCount;
        } else if (player.contains("pop")) {
            popCount++;
            count = popCount;
        } else if (player.contains("popleft")) {
            popLeftCount++;
            count = popLeftCount;
        } else if (player.contains("popright")) {
            popRightCount++;
            count = popRightCount;
        }
        DebugLog.logTest("玩家=" + player + "，出牌=" + count + "=" + cards);
    }

    public void resetCounts() {
        leftCount = 0;
        rightCount = 0;
        popCount = 0;
        popLeftCount = 0;
        popRightCount = 0;
    }

    /**
     * This behaves like onOwnHandDetected but leaves the bottom display untouched and also writes
     * the message to the file log.
     */
    public void sendOwnHand(String handStr) {
        boolean dp = isPlaying();
        DebugLog.logTest("s手牌状态=" + dp);
        if (!dp) {
            ((BaseShotService) service).onHandDealt(handStr, handStr.length());
            ServiceController.sendPorkcardValue2(context, handStr, "sp");
            String msg = "本家手牌=" + handStr + "=" + handStr.length() + ",dp=" + dp;
            DebugLog.logTest(msg);
            FileLogger.writeInfoLog(msg);
        } else {
            resetCounts();
            init();
        }
    }

    /**
     * Played tiles are normalized and sorted before sending. onLeftPlayOut only strips
     * non-alphanumerics, so raw codes reach the same sinks from there. Outside play, nothing is
     * counted or sent.
     */
    public void onPlayOut(String handStr, String player) {
        boolean sp = isPlaying();
        if (sp) {
            countPlayed(player, handStr);
            String spcur = TileMatcher.sortTiles(handStr);
            ((BaseShotService) service).onPlayerPlayed(spcur, spcur.length(), player);
            ServiceController.sendPorkcardValue(context, spcur, player);
        } else {
            FileLogger.writeInfoLog("出牌失败：sp=false");
        }
    }

    public void resetRound() {
        resetCounts();
        init();
    }

    /**
     * Tiles are sent only when isPopping is false; when it is true, the call does nothing.
     */
    public void onPopTiles(String handStr) {
        boolean dp = isPopping();
        DebugLog.logTest("s底牌状态=" + dp);
        if (!dp) {
            ((BaseShotService) service).onOpponentHandTaken(handStr, handStr.length());
            ServiceController.sendPorkcardValue(context, handStr, "pop");
            String msg = "对家手牌=" + handStr + "=" + handStr.length() + ",dp=" + dp;
            DebugLog.logTest(msg);
            FileLogger.writeInfoLog(msg);
            clearDisplay("");
        }
    }

    public void onLeftPlayOut(String handStr, String player) {
        boolean dp = isPlaying();
        if (dp) {
            countPlayed(player, handStr);
            String pkrecs = TileMatcher.stripNonAlnum(handStr);
            ((BaseShotService) service).onPlayerPlayed(pkrecs, pkrecs.length(), player);
            ServiceController.sendPorkcardValue(context, pkrecs, player);
        } else {
            FileLogger.writeInfoLog("L出牌失败：sp=false");
        }
    }

    public void sendDealerHand(String handStr) {
        ((BaseShotService) service).onLandlordTaken(handStr, handStr.length());
    }

    public boolean isPlaying() {
        return ((BaseShotService) service).setupCapture();
    }

    /**
     * currentHand changes here only while isPopping is true.
     */
    public void setHand(String newHand) {
        boolean dp = isPopping();
        if (dp) {
            this.currentHand = newHand;
            ((BaseShotService) service).onSelfHandTaken(newHand, newHand.length());
        }
    }

    public boolean isPopping() {
        return ((BaseShotService) service).setupCaptureAlt();
    }

    /**
     * Passing "" sends empty text with length 0.
     */
    public void clearDisplay(String text) {
        ((BaseShotService) service).onBottomCardTaken(text, text.length());
    }
}
