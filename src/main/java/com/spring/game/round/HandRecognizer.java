/*
 * Checks recognized hand results and decides when a full hand or a "pop" hand is complete enough
 * to record. recognizeHand filters each "sp"-labelled result by markers and sorted length, then
 * recognizeSpecial confirms it against recent history before takeBombCards or takePopCards records
 * it. tryPlayCards is a separate entry point that checks count limits and turn state. All paths
 * gate on isValidPlay and record in roundState under "sp" or "sp_pop" before notifying
 * cardRecognizer.
 */
package com.spring.game.round;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.RectF;
import android.util.Log;

import app.ocr.model2.CardResult;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

import java.util.List;

public class HandRecognizer extends GameRoundBase {
// -- Constructor ------------------------------------------------------------
    public HandRecognizer(String packageName, Context context, Activity activity, Service service, String gameName, String gameVersion, String modelName) {
        super(packageName, context, activity, service, gameName, gameVersion, modelName);
    }

// -- Hand Recognition -------------------------------------------------------
    protected void recognizeHand(List<CardResult> results) {
        if (results.size() > 0) {
            for (CardResult r : results) {
                String play = r.getPlay();
                String text = r.getText();
                int number = r.getNumber();
                Log.e("P手牌识别-2=" + play, "nums=" + number + ",v=" + cardCount + ",v=" + text);

                if (play.contains("pop_sp") || play.contains("sp")) {
                    boolean p = true;
                    if (text.contains("poke")) {
                        p = false;
                    }
                    // p starts true and is cleared by a "poke" marker, or by "#" outside a "pop"
                    // label.
                    if (text.contains("#") && !play.contains("pop")) {
                        p = false;
                    }

                    // "@" spans are kept only for a "pop" label whose number lies in
                    // cardCount-3..cardCount; otherwise each "@...@" span (non-greedy) becomes
                    // "^". With cardCount 17, number 15 keeps the spans and number 20 replaces
                    // them.
                    if (text.contains("@")) {
                        int m = 0;
                        if (play.contains("pop")) {
                            if (number >= cardCount - 3 && number <= cardCount) {
                                m = 0;
                            } else {
                                m = 1;
                            }
                        } else {
                            m = 1;
                        }
                        if (m != 0) {
                            text = text.replaceAll("@(.*?)@", "^");
                        }
                    }

                    // Sorted length overrides the marker rejections: at least cardCount always
                    // passes, and at least cardCount-3 passes on "pop". With cardCount 17, a "pop"
                    // text of 14 passes even if it contains "poke".
                    int count = getCardLength(text);
                    if (count >= cardCount) {
                        p = true;
                    } else if (count >= cardCount - 3 && play.contains("pop")) {
                        p = true;
                    }

                    double f = r.getConfidence();
                    if (!p) {
                        Log.e("手牌识别-1=" + play, "b=" + p + "," + text + "," + number + ",v=" + cardCount);
                        FileLogger.writeInfoLog("手牌识别-异常A2=" + number + "," + play + "," + text + "，cf=" + f);
                    } else {
                        recognizeSpecial(text, play, r.getRect());
                    }
                }
            }
        }
    }

    /**
     * The required count drops by 3 once the count exceeds 27. With cardCount 33, a count of 30
     * passes; with cardCount 20, a count of 20 passes and 19 fails.
     */
    protected boolean isValidCount(int count) {
        if (count > 27) {
            return count >= cardCount - 3;
        } else {
            return count >= cardCount;
        }
    }

    /**
     * Only the exact label "sp" takes the full-hand branch. Any other label, including "pop_sp",
     * needs only cardCount-3 cards and is checked against "sp_pop" history.
     */
    protected void recognizeSpecial(String text, String play, RectF rect) {
        if (text.length() > 0) {
            int nums = getCardLength(text);
            boolean b = false;
            if (play.equals("sp")) {
                if (nums >= cardCount) {
                    b = ruleChecker.checkLeftRecent(3, text, "sp");
                    if (b) {
                        takeBombCards(text);
                    }
                }
            } else if (nums >= cardCount - 3) {
                b = ruleChecker.checkRightRecent(3, text, "sp_pop");
                if (b) {
                    takePopCards(text);
                }
            }
            Log.e("P手牌识别-3=" + play, "b=" + b + "，nums=" + nums + ",str=" + text);
        }
    }

    /**
     * Limits depend on the deck count. For cardType 1 with cardCount 17 and handCount 3
     * (totalCount 20): 17 and 20 pass, 18 fails. For cardType 2 with cardCount 20 and totalCount
     * 23, any count from 20 to 30 passes. A cardType below 1 always fails.
     */
    protected boolean isValidPlay(int count) {
        if (cardType == 1) {
            return count == cardCount || count >= totalCount;
        } else if (cardType == 2) {
            if (cardCount > 27) {
                return count == cardCount || (count >= cardCount - 3 && count < totalCount + 6);
            } else {
                return count == cardCount || (count >= cardCount && count < totalCount + 8);
            }
        } else if (cardType > 2) {
            return count >= cardCount - 4 && count <= totalCount + 6;
        }
        return false;
    }

    /**
     * Text of one character or less is ignored. The opponent-turn branch never writes to
     * roundState; it only sends the hand or resets.
     */
    protected void tryPlayCards(String text) {
        if (text.length() > 1) {
            int nums = getCardLength(text);
            if (isValidCount(nums)) {
                if (isValidPlay(nums)) {
                    if (cardRecognizer.isOpponentTurn()) {
                        if (checkSpecial(text)) {
                            cardRecognizer.sendShotHand(text);
                            System.out.println("AAC=" + text);
                        } else {
                            // A mismatch with the last "sp" record during the opponent's turn is
                            // treated as a new game, so both the recognizer and the round are
                            // reset.
                            restartRound();
                            System.out.println("AAP=" + text);
                        }
                    } else {
                        boolean b = ruleChecker.checkLeftRecent(3, text, "sp");
                        if (b) {
                            takeHandCards(text);
                            System.out.println("AAB=" + text);
                        } else {
                            Log.e("手牌检h2=", "," + b);
                        }
                    }
                } else {
                    Log.e("asp1", "2-个数超归");
                }
            } else {
                Log.e("asp1", "1-个数不够");
            }
        }
    }

// -- Special Card Handling --------------------------------------------------
    protected void takeHandCards(String text) {
        if (canPlay(text)) {
            String display = getCardText(text);
            int nums = display.length();
            if (isValidPlay(nums)) {
                roundState.recordLastPlay(text, "sp");
                cardRecognizer.playHandRound(display, handCount, cardCount);
                Log.e("A取手牌", display + "," + nums);
            } else {
                Log.e("A手牌数=" + nums, "" + display);
            }
        }
    }

    protected void takeBombCards(String text) {
        if (canPlay(text)) {
            String display = getCardText(text);
            int nums = display.length();
            if (isValidPlay(nums)) {
                roundState.recordLastPlay(text, "sp");
                cardRecognizer.showOwnHand(display);
                Log.e("mp1取手牌", display + "," + nums);
            } else {
                Log.e("mp1手牌数", "" + display);
            }
        }
    }

    /**
     * Needs an earlier "sp" record, so a pop hand is stored only after takeHandCards or
     * takeBombCards has recorded a hand.
     */
    protected void takePopCards(String text) {
        if (canPlay(text)) {
            String lastPlay = roundState.getLastPlay("sp");
            if (lastPlay.length() > 0) {
                String display = getCardText(text);
                int nums = display.length();
                if (isValidPlay(nums)) {
                    roundState.recordLastPlay(text, "sp_pop");
                    cardRecognizer.showOpponentHand(display);
                    Log.e("mp2取手牌", display + "," + nums);
                } else {
                    Log.e("mp2手牌数", "" + display);
                }
            }
        }
    }
}
