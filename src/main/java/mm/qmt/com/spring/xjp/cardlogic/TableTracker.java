/*
 * Keeps its own per-round slot state and follows the same flow as HandTracker: each slot read is
 * cleaned, debounced over repeated reads, and once confirmed compared with the stored card before
 * it is overwritten. recordIfNew here rejects an empty read up front, uses a length threshold of
 * 6, and also consults RepeatDetector.commonTokens. The sp channel uses TextSimilarity, and there
 * is no sp_fp channel. manualReset reads and writes the same MyApp.roundState as HandTracker, so
 * whichever tracker sees the value 2 first performs the reset and the other then finds 3.
 */
package mm.qmt.com.spring.xjp.cardlogic;

import android.util.Log;

import java.util.Map;

import com.spring.app.MyApp;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.yojp.d.b.match.RepeatDetector;

public class TableTracker {

    protected String spSeen1 = "";        // sp 第一次读到
    protected String spSeen2 = "";        // sp 第二次读到
    protected String spValue = "";        // sp 确认值
    protected String spSeparator = "";    // sp 重置标记

    /**
     * Each slot's seen1, seen2 and value triple is used only by that slot's check method and
     * clearSlots; the card field changes only through setSlotCard and clearSlots.
     */
    public String leftSeen1 = "";    // left 第一次读到
    public String leftSeen2 = "";    // left 第二次读到
    public String leftValue = "";    // left 确认值
    public String leftCard = "";     // left 已记录牌值

    public String rightSeen1 = "";   // right 第一次读到
    public String rightSeen2 = "";   // right 第二次读到
    public String rightValue = "";   // right 确认值
    public String rightCard = "";    // right 已记录牌值

    public String popSeen1 = "";     // pop 第一次读到
    public String popSeen2 = "";     // pop 第二次读到
    public String popValue = "";     // pop 确认值
    public String popCard = "";      // pop 已记录牌值

    public String popLeftSeen1 = ""; // popleft 第一次读到
    public String popLeftSeen2 = ""; // popleft 第二次读到
    public String popLeftValue = ""; // popleft 确认值
    public String leftPopCard = "";  // popleft / left_pop 已记录牌值

    public String popRightSeen1 = "";// popright 第一次读到
    public String popRightSeen2 = "";// popright 第二次读到
    public String popRightValue = "";// popright 确认值
    public String rightPopCard = ""; // popright / right_pop 已记录牌值

    public String spPopSeen1 = "";   // sp_pop 第一次读到
    public String spPopSeen2 = "";   // sp_pop 第二次读到
    public String spPopValue = "";   // sp_pop 确认值

    public String spPending = "";    // 重置时清空

    public TableTracker() {
        Log.e("a=" + 0, "b=" + 0);
    }

    /**
     * An unknown slot name gives "", so recordIfNew would count any non-empty read for it as new,
     * while setSlotCard then stores nothing.
     */
    public String getSlotCard(String slot) {
        String c = "";
        if (slot.equals("left")) {
            c = this.leftCard;
        } else if (slot.equals("right")) {
            c = this.rightCard;
        } else if (slot.equals("pop")) {
            c = this.popCard;
        } else if (slot.equals("left_pop") || slot.equals("popleft")) {
            c = this.leftPopCard;
        } else if (slot.equals("right_pop") || slot.equals("popright")) {
            c = this.rightPopCard;
        }
        return c;
    }

    public void manualReset() {
        // A value of 2 triggers one reset and is moved to 3, so later calls skip it until the flag
        // is set to 2 again.
        if (MyApp.roundState == 2) {
            MyApp.roundState = 3;
            FileLogger.writeInfoLog("A手动重置");
            resetRound();
        }
    }

    public boolean checkSpecialPlay(String msg, String slot) {
        // Only "sp" and "sp_pop" are handled; any other slot returns false after the reset check.
        manualReset();
        if (slot.equals("sp")) {
            return checkSpPlay(msg, slot);
        } else if (slot.equals("sp_pop")) {
            return checkSpPopPlay(msg, slot);
        }
        return false;
    }

    public void resetRound() {
        // clearPending runs before the log, so the debug line shows spValue as "|".
        clearPending();
        clearSlots();
        FileLogger.writeInfoLog("T22本局牌数据重置");
        DebugLog.logTest("ss-牌清空=本局重置=" + spValue);
    }

    // sp 去重：连续三次读到同一值且与确认值不同才算新值
    public boolean checkSpPlay(String msg, String slot) {
        boolean res = false;
        try {
            // Every call pauses 6 ms. An interrupt or other exception is printed, and res stays
            // false.
            Thread.sleep(6);
            Log.e("sp2=" + spValue.length(), "" + spValue);

            boolean OverRide = false;

            // There is no empty check here, so an empty message goes through the same debounce. X,
            // X, X confirms on the third read, and spSeen2 keeps its value when spSeen1 changes.
            if (slot.equals("sp")) {
                if (spSeen1.equals(msg)) {
                    if (spSeen2.equals(msg)) {
                        if (!spValue.equals(msg)) {
                            // A confirmed read no longer than spValue is passed to
                            // TextSimilarity.isSimilar with 3. When that returns true, the read is
                            // only logged and spValue is kept; a longer read replaces spValue
                            // directly.
                            if (spValue.length() >= msg.length()) {
                                OverRide = TextSimilarity.isSimilar(spValue, msg, 3);
                                String logmsg = "手牌检测-同一局=" + OverRide + "，old=" + spValue + "-" + spValue.length() + "，new=" + msg + "-" + msg.length();
                                if (OverRide) {
                                    FileLogger.writeInfoLog(logmsg);
                                } else {
                                    spValue = msg;
                                    res = true;
                                }
                            } else {
                                spValue = msg;//更新新值
                                res = true;
                            }

                        }
                    } else {
                        spSeen2 = msg;
                    }
                } else {
                    spSeen1 = msg;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    // 重置 sp、sp_pop 去重状态
    public void clearPending() {
        try {
            // spValue restarts as "|" (length 1), so a next hand longer than one character is
            // accepted without the similarity check.
            spSeen2 = "-";
            spSeen1 = "-";
            spSeparator = "|";
            spValue = "|";
            spPending = "";
            spPopValue = "";
            spPopSeen2 = "";
            spPopSeen1 = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean checkSpPopPlay(String msg, String slot) {
        boolean result = false;
        // No empty check: three empty reads after a confirmed value confirm "" and return true.
        if (slot.equals("sp_pop")) {
            if (spPopSeen1.equals(msg)) {
                if (spPopSeen2.equals(msg)) {
                    if (!spPopValue.equals(msg)) {
                        spPopValue = msg;
                        result = true;
                    }
                } else {
                    spPopSeen2 = msg;
                }
            } else {
                spPopSeen1 = msg;
            }
        }
        return result;
    }

    // 清空手牌数据
    public void clearSlots() {
        // Clears only slot state; sp and sp_pop state is cleared by clearPending, which resetRound
        // calls first.
        leftCard = "";
        leftValue = "";
        leftSeen2 = "";
        leftSeen1 = "";
        rightCard = "";
        rightValue = "";
        rightSeen2 = "";
        rightSeen1 = "";
        popCard = "";
        popValue = "";
        popSeen2 = "";
        popSeen1 = "";
        leftPopCard = "";
        popLeftValue = "";
        popLeftSeen2 = "";
        popLeftSeen1 = "";
        rightPopCard = "";
        popRightValue = "";
        popRightSeen2 = "";
        popRightSeen1 = "";
    }

    /**
     * Each slot check method follows this pattern on its own fields: set seen1, then seen2, then
     * confirm a read that differs from the confirmed value.
     */
    public boolean checkLeftRepeat(String msg, String slot) {
        boolean result = false;
        if (slot.equals("left")) {
            if (leftSeen1.equals(msg)) {
                if (leftSeen2.equals(msg)) {
                    if (!leftValue.equals(msg)) {
                        leftValue = msg;
                        result = true;
                    }
                } else {
                    leftSeen2 = msg;
                }
            } else {
                leftSeen1 = msg;
            }
        }
        return result;
    }

    /**
     * Acts only when slot is "right".
     */
    public boolean checkRightRepeat(String msg, String slot) {
        boolean result = false;
        if (slot.equals("right")) {
            if (rightSeen1.equals(msg)) {
                if (rightSeen2.equals(msg)) {
                    if (!rightValue.equals(msg)) {
                        rightValue = msg;
                        result = true;
                    }
                } else {
                    rightSeen2 = msg;
                }
            } else {
                rightSeen1 = msg;
            }
        }
        return result;
    }

    /**
     * Acts only when slot is "pop".
     */
    public boolean checkPopRepeat(String msg, String slot) {
        boolean result = false;
        if (slot.equals("pop")) {
            if (popSeen1.equals(msg)) {
                if (popSeen2.equals(msg)) {
                    if (!popValue.equals(msg)) {
                        popValue = msg;
                        result = true;
                    }
                } else {
                    popSeen2 = msg;
                }
            } else {
                popSeen1 = msg;
            }
        }
        return result;
    }

    /**
     * Only "popleft" is accepted here; "left_pop" is handled just by getSlotCard and setSlotCard.
     */
    public boolean checkPopLeftRepeat(String msg, String slot) {
        boolean result = false;
        if (slot.equals("popleft")) {
            if (popLeftSeen1.equals(msg)) {
                if (popLeftSeen2.equals(msg)) {
                    if (!popLeftValue.equals(msg)) {
                        popLeftValue = msg;
                        result = true;
                    }
                } else {
                    popLeftSeen2 = msg;
                }
            } else {
                popLeftSeen1 = msg;
            }
        }
        return result;
    }

    /**
     * Only "popright" is accepted here; "right_pop" is handled just by getSlotCard and
     * setSlotCard.
     */
    public boolean checkPopRightRepeat(String msg, String slot) {
        boolean result = false;
        if (slot.equals("popright")) {
            if (popRightSeen1.equals(msg)) {
                if (popRightSeen2.equals(msg)) {
                    if (!popRightValue.equals(msg)) {
                        popRightValue = msg;
                        result = true;
                    }
                } else {
                    popRightSeen2 = msg;
                }
            } else {
                popRightSeen1 = msg;
            }
        }
        return result;
    }

    /**
     * Runs exactly the same steps as checkAndRecord and handles all five slots, not only left.
     */
    public boolean checkAndRecordLeft(String msg, String slot) {
        manualReset();
        msg = CardStrings.keepCardChars(msg);
        boolean result = false;
        if (slot.equals("left")) {
            result = checkLeftRepeat(msg, slot);
        } else if (slot.equals("right")) {
            result = checkRightRepeat(msg, slot);
        } else if (slot.equals("pop")) {
            result = checkPopRepeat(msg, slot);
        } else if (slot.equals("popleft")) {
            result = checkPopLeftRepeat(msg, slot);
        } else if (slot.equals("popright")) {
            result = checkPopRightRepeat(msg, slot);
        }
        return !result ? result : recordIfNew(msg, slot);
    }

    public boolean checkAndRecord(String msg, String slot) {
        manualReset();
        // Reads are cut to A to Z and 1 to 9 first, so reads that differ only in spaces, lowercase
        // or 0 debounce as one value.
        msg = CardStrings.keepCardChars(msg);
        boolean result = false;
        if (slot.equals("left")) {
            result = checkLeftRepeat(msg, slot);
        } else if (slot.equals("right")) {
            result = checkRightRepeat(msg, slot);
        } else if (slot.equals("pop")) {
            result = checkPopRepeat(msg, slot);
        } else if (slot.equals("popleft")) {
            result = checkPopLeftRepeat(msg, slot);
        } else if (slot.equals("popright")) {
            result = checkPopRightRepeat(msg, slot);
        }
        // recordIfNew runs only after a confirmed read; any other slot name returns false.
        return !result ? result : recordIfNew(msg, slot);
    }

    /**
     * The olds parameter holds the slot name, not an old value.
     */
    public boolean recordIfNew(String msg, String olds) {
        boolean isNew = false;
        // An empty read returns false here, so the stored card is not replaced by "" directly. A
        // read such as "RT" can still become "" at the normalizing step below.
        if (msg.length() > 0) {
            String old = getSlotCard(olds);
            if (!msg.equals(old)) {//新牌
                String olds2 = CardStrings.normalizeSuits(old);
                String msgs2 = CardStrings.normalizeSuits(msg);
                isNew = true;
                // The two differ only in characters that normalizeSuits drops. The read is new
                // only if both carry RTYP letters and the new one passes sameSuitCount; old "34"
                // with new "34R" is rejected.
                if (olds2.equals(msgs2)) {
                    isNew = CardStrings.hasRtyp(old) && CardStrings.hasRtyp(msg) && CardStrings.sameSuitCount(msg);
                    DebugLog.logTest("牌值与花色的数量 不一样=" + msg + ",olds=" + old);
                } else {
                    // A read that fails sameSuitCount is stored in its normalizeSuits form; msgs2
                    // and olds2 keep the forms computed above.
                    if (!CardStrings.sameSuitCount(msg)) {
                        msg = CardStrings.normalizeSuits(msg);
                    }
                }
                if (isNew) {
                    // When both are longer than 6 characters, containment rejects the read, for
                    // example old "3344556" with new "33445566". Otherwise commonTokens is run on
                    // the normalized forms, and a map with more than 4 entries also rejects it.
                    if (msg.length() > 6 && old.length() > 6) {
                        if (msg.contains(old) || old.contains(msg)) {
                            isNew = false;
                        } else {
                            Map cs = RepeatDetector.commonTokens(msgs2, olds2);
                            if (cs.size() > 4) {
                                isNew = false;
                                Log.e("A出牌重复", "a" + msgs2 + ",old=" + olds2);
                            }
                        }
                    }
                }
                if (isNew) {//保证覆盖原值
                    // Logs the slot, the raw new and old values and their normalized forms just
                    // before the overwrite.
                    FileLogger.writeInfoLog("p6-player=" + olds + ",cur=" + msg + ",old=" + old + ",cur=" + msgs2 + ",old=" + olds2);
                    setSlotCard(msg, olds);
                }
            }
        }
        return isNew;
    }

    /**
     * Accepts the same slot names and aliases as getSlotCard; an unknown slot is ignored.
     */
    public void setSlotCard(String msg, String slot) {
        if (slot.equals("left")) {
            leftCard = msg;
        } else if (slot.equals("right")) {
            rightCard = msg;
        } else if (slot.equals("pop")) {
            popCard = msg;
        } else if (slot.equals("left_pop") || slot.equals("popleft")) {
            leftPopCard = msg;
        } else if (slot.equals("right_pop") || slot.equals("popright")) {
            rightPopCard = msg;
        }
    }
}
