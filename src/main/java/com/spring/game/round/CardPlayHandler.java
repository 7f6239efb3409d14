/*
 * Filters recognized card plays before they are recorded. handleOpponentCards sorts each
 * CardResult by its play label and sends group plays to playCard. playCard chains the cooldown,
 * rectangle, history and duplicate checks, then hands off to playGroup and playSingle, which
 * finally write to roundState, cardRecognizer and the cooldown tracker. A result stops at the
 * first check that fails: some failures are logged and the rest are dropped silently. All tracking
 * state is inherited from GameRoundBase.
 */
package com.spring.game.round;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.graphics.RectF;
import android.util.Log;

import app.ocr.model2.CardResult;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.yojp.cardtype.CardTypeChecker;
import mm.qmt.com.spring.yojp.d.b.match.RepeatChecker;

import java.util.List;

public class CardPlayHandler extends HandRecognizer {
    public CardPlayHandler(String packageName, Context context, Activity activity, Service service, String gameName, String gameVersion, String modelName) {
        super(packageName, context, activity, service, gameName, gameVersion, modelName);
    }

    /**
     * The earlier play is looked up by this result's own label, and it and the new text are both
     * compared in sorted form.
     */
    protected void playCard(String text, String play, RectF rect) {
        if (text.length() > 0) {
            String display = getCardText(text);
            String lastPlay = roundState.getPlayBy(play);
            String lastDisplay = getCardText(lastPlay);

            // On a "pop" label, once the previous sorted play reaches cardCount characters,
            // firstPlayFlag is cleared. This changes how handleOpponentCards treats later self
            // results.
            if (play.contains("pop")) {
                if (lastDisplay.length() >= cardCount) {
                    firstPlayFlag = false;
                }
            }

            boolean repeat = cardSorter.isRepeatBlockedWithLimit(text, lastPlay, play, cardType);
            if (repeat) {
                boolean b = cardMatcher.checkAndRecord(play, rect, display);
                if (b) {
                    // Sets how many history entries checkHistory needs: 2 by default, 3 if the
                    // text has "#", 4 if it has "@". "@" wins when both are present, so "a#@b"
                    // needs 4.
                    int n = text.contains("#") ? 3 : 2;
                    if (text.contains("@")) {
                        n = 4;
                    }
                    boolean b2 = ruleChecker.checkHistory(n, text, play);
                    if (b2) {
                        boolean b1 = RepeatChecker.checkDuplicate(text, display, lastPlay, lastDisplay, play, cardType);
                        if (b1) {
                            boolean c = false;
                            // Text that fails isValidHandString gets a second, stricter history
                            // check: 3 entries when the sorted text is under 2 characters,
                            // otherwise 4. Valid hand strings skip this check.
                            if (!CardTypeChecker.isValidHandString(text)) {
                                if (display.length() < 2) {
                                    c = ruleChecker.checkHistory(3, text, play);
                                } else {
                                    c = ruleChecker.checkHistory(4, text, play);
                                }
                            } else {
                                c = true;
                            }

                            if (c) {
                                playGroup(text, display, lastPlay, lastDisplay, play, rect);
                            } else {
                                Log.e("B出牌可能有误_遮挡=" + play, "" + text);
                            }
                        } else {
                            Log.e("C出牌可能有误_与上轮出牌的牌值雷同=" + play, "" + text + "," + lastPlay);
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares against the last "sp" record, not against this label's previous play. The play is
     * recorded only when the repeat ratio passes, canPlay allows it, and the sorted text is
     * non-empty. roundState is updated before cardRecognizer and the cooldown time.
     */
    protected void playSingle(String text, String display, String play, RectF rect) {
        if (text.length() > 0) {
            String lastPlay = roundState.getLastPlay("sp");
            int length = display.length();
            boolean b = ruleChecker.checkRepeatRatio(play, text, lastPlay, length, cardType);
            if (b) {
                if (canPlay(text)) {
                    if (length > 0) {
                        roundState.recordPlay(text, play);
                        cardRecognizer.playPlayerHand(display, text, play);
                        cardSorter.recordTime(play, text);
                    }
                }
            } else {
                Log.e("C出牌可能有误_与手牌重复=" + play, "" + text);
                FileLogger.writeInfoLog("B重复项=" + text);
            }
        }
    }

    /**
     * The fused repeat check also uses cardCount. Only a result that passes goes on to the
     * single-play recording path.
     */
    protected void playGroup(String text, String display, String lastPlay, String lastDisplay, String play, RectF rect) {
        boolean b = RepeatChecker.checkFuseRepeat(text, display, lastPlay, lastDisplay, play, cardType, cardCount);
        if (b) {
            playSingle(text, display, play, rect);
        } else {
            Log.e("A出牌可能有误_与上轮出牌重复=" + play, text + "," + lastPlay);
        }
    }

    protected void handleOpponentCards(List<CardResult> results, boolean self) {
        try {
            if (results.size() > 0) {
                for (CardResult r : results) {
                    String play = r.getPlay();
                    // By default a result counts as a group play only if its label contains "left"
                    // or "right".
                    boolean isGroup = play.contains("left") || play.contains("right");
                    if (self) {
                        // For self results while firstPlayFlag is set, a "pop" label also counts
                        // as a group play. Once the flag is cleared, the label-based decision
                        // stays as it was and a log line is written.
                        if (firstPlayFlag) {
                            if (isGroup || play.contains("pop")) {
                                isGroup = true;
                            } else {
                                isGroup = false;
                            }
                        } else {
                            Log.e("对家出牌", "可能有误");
                        }
                    }
                    if (isGroup) {
                        String text = r.getText();
                        boolean poke = true;

                        // Text containing "poke" is skipped entirely. Each "@plai@" is replaced
                        // with "^" before the text reaches playCard.
                        if (text.contains("poke")) {
                            poke = false;
                        }
                        if (text.contains("plai")) {
                            text = text.replaceAll("@plai@", "^");
                        }
                        if (poke) {
                            playCard(text, play, r.getRect());
                        }
                    } else if (play.contains("MySp")) {
                        int n = r.getNumber();
                        String text = r.getText();
                        if (isValidPlay(n)) {
                            boolean b = checkSpecial(text);
                            Log.e("pdsp=同一局", "" + b);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
