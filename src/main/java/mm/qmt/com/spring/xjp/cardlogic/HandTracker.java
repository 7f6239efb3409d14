/*
 * Turns repeated text reads of card slots into confirmed, recorded hands for one round. Each of
 * the five slots (left, right, pop, popleft, popright) has two seen fields and a confirmed value
 * that debounce raw reads, plus a card field holding the last accepted hand. checkAndRecord cleans
 * the text and runs the slot's debounce; only on confirmation does it call recordIfNew, which
 * compares against the stored card and may overwrite it. The sp, sp_pop and sp_fp channels are
 * only debounced, through checkSpecialPlay. Both entry points first call manualReset, which clears
 * everything once when the shared MyApp.roundState is 2.
 */
package mm.qmt.com.spring.xjp.cardlogic;

import android.util.Log;

import com.spring.app.MyApp;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

public class HandTracker {

    /**
     * Each slot's seen1, seen2 and value triple is read and written only by that slot's check
     * method and clearSlots; its card field changes only through setSlotCard and clearSlots.
     */
    public String leftSeen1 = "";     // left 第一次读到
    public String leftSeen2 = "";     // left 第二次读到
    public String leftValue = "";     // left 确认值
    public String leftCard = "";      // left 已记录牌值

    public String rightSeen1 = "";    // right 第一次读到
    public String rightSeen2 = "";    // right 第二次读到
    public String rightValue = "";    // right 确认值
    public String rightCard = "";     // right 已记录牌值

    public String popSeen1 = "";      // pop 第一次读到
    public String popSeen2 = "";      // pop 第二次读到
    public String popValue = "";      // pop 确认值
    public String popCard = "";       // pop 已记录牌值

    public String popLeftSeen1 = "";  // popleft 第一次读到
    public String popLeftSeen2 = "";  // popleft 第二次读到
    public String popLeftValue = "";  // popleft 确认值
    public String leftPopCard = "";   // left_pop 已记录牌值

    public String popRightSeen1 = ""; // popright 第一次读到
    public String popRightSeen2 = ""; // popright 第二次读到
    public String popRightValue = ""; // popright 确认值
    public String rightPopCard = "";  // right_pop 已记录牌值

    public String spPopSeen1 = "";    // sp_pop 第一次读到
    public String spPopSeen2 = "";    // sp_pop 第二次读到
    public String spPopValue = "";    // sp_pop 确认值
    public String spPending = "";     // 重置时清空

    public String spFpSeen1 = "";     // sp_fp 第一次读到
    public String spFpSeen2 = "";     // sp_fp 第二次读到
    public String spFpValue = "";     // sp_fp 确认值
    public String spFpPending = "";   // 重置时清空

    /**
     * These start empty, but clearPending sets them to "-" and "|", so after any reset spValue is
     * one character long.
     */
    protected String spSeen1 = "";    // sp 第一次读到
    protected String spSeen2 = "";    // sp 第二次读到
    protected String spValue = "";    // sp 确认值
    protected String spSeparator = "";// sp 重置标记

    public HandTracker() {
        Log.e("a=" + 0, "b=" + 0);
    }

    // 获取当前椅子已记录牌值
    public String getSlotCard(String slot) {
        // "left_pop" and "popleft" name the same card, as do "right_pop" and "popright". An
        // unknown slot yields "", which recordIfNew treats as no earlier card.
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

    // 若手动重置，则清空已记录
    public void manualReset() {
        // A value of 2 triggers one reset and is moved straight to 3, so further calls do nothing
        // until MyApp.roundState is set to 2 again.
        if (MyApp.roundState == 2) {
            MyApp.roundState = 3;
            FileLogger.writeInfoLog("手动重置");
            resetRound();
        }
    }

    // sp、sp_pop、sp_fp 入口
    public boolean checkSpecialPlay(String msg, String slot) {
        // A pending reset is applied before the read is debounced, so the read lands in freshly
        // cleared state.
        manualReset();
        if (slot.equals("sp")) {
            return checkSpPlay(msg, slot);
        } else if (slot.equals("sp_pop")) {
            return checkSpPopPlay(msg, slot);
        } else if (slot.equals("sp_fp")) {
            return checkSpFpPlay(msg, slot);
        }
        return false;
    }

    // 清空手牌数据
    public void resetRound() {
        // spValue is logged after clearPending has run, so the debug line shows "|".
        clearPending();
        clearSlots();
        FileLogger.writeInfoLog("本局牌数据重置");
        DebugLog.logTest("ss-牌清空=本局重置=" + spValue);
    }

    // sp 去重：连续三次读到同一值且与确认值不同才算新值
    public boolean checkSpPlay(String msg, String slot) {
        boolean res = false;
        try {
            // Every call pauses 6 ms. An interrupt or any other exception is printed, and res
            // stays false.
            Thread.sleep(6);
            Log.e("sp2=", "" + spValue);

            boolean OverRide = false;

            // Empty reads are ignored. A value is confirmed once it sits in both spSeen1 and
            // spSeen2 and differs from spValue, so X, X, X confirms on the third read. spSeen2 is
            // not cleared when spSeen1 changes, so after X, X, Y, X a single further X confirms.
            if (msg.length() > 0 && slot.equals("sp")) {
                if (spSeen1.equals(msg)) {
                    if (spSeen2.equals(msg)) {
                        if (!spValue.equals(msg)) {
                            // A confirmed read no longer than spValue is passed to
                            // TextDiffMatcher.isMatch with 3. On a match it is only logged and
                            // spValue is kept; otherwise it replaces spValue. A longer read
                            // replaces it directly.
                            if(spValue.length() >= msg.length()){
                                OverRide = TextDiffMatcher.isMatch(spValue,msg,3);
                                String logmsg = "手牌检测-同一局=" + OverRide + "，old=" + spValue + "-" + spValue.length() + "，new=" + msg + "-" + msg.length();
                                DebugLog.logTest(logmsg);
                                if (OverRide) {
                                    FileLogger.writeInfoLog(logmsg);
                                }else{
                                    spValue = msg;
                                    res = true;
                                }
                            }else{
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
        }catch (Exception e){
            e.printStackTrace();
        }
        return res;
    }

    // 重置 sp、sp_pop、sp_fp 去重状态
    public void clearPending() {
        try {
            // Because spValue restarts as "|" (length 1), a next hand longer than one character
            // skips the TextDiffMatcher check and is accepted as soon as it is confirmed.
            spSeen2 = "-";
            spSeen1 = "-";
            spSeparator = "|";
            spValue = "|";
            spPending = "";
            spPopValue = "";
            spPopSeen2 = "";
            spPopSeen1 = "";
            spFpPending = "";
            spFpValue = "";
            spFpSeen2 = "";
            spFpSeen1 = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same debounce as checkSpPlay, without the pause or the similarity step: a differing value
     * confirmed through spPopSeen1 and spPopSeen2 replaces spPopValue.
     */
    public boolean checkSpPopPlay(String msg, String slot) {
        boolean result = false;
        if (msg.length() > 0 && slot.equals("sp_pop")) {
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
        // Only slot state is cleared here; the sp channels are left to clearPending, which
        // resetRound calls first.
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
     * Same scheme for sp_fp; any other slot argument changes nothing and returns false.
     */
    public boolean checkSpFpPlay(String msg, String slot) {
        boolean result = false;
        if (msg.length() > 0 && slot.equals("sp_fp")) {
            if (spFpSeen1.equals(msg)) {
                if (spFpSeen2.equals(msg)) {
                    if (!spFpValue.equals(msg)) {
                        spFpValue = msg;
                        result = true;
                    }
                } else {
                    spFpSeen2 = msg;
                }
            } else {
                spFpSeen1 = msg;
            }
        }
        return result;
    }

    /**
     * Every slot check method uses the same debounce on its own fields. Empty strings take part
     * too: after a hand is confirmed, three empty reads confirm "" and pass it on to recordIfNew.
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
     * Acts only when slot is "right"; same steps as checkLeftRepeat.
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
     * Acts only when slot is "pop"; same steps as checkLeftRepeat.
     */
    public boolean checkPopRepeat(String msg, String slot) {
        boolean result = false;
        if (slot.equals("pop")) {
            if (popSeen1.equals(msg)) {
                if (popSeen2.equals(msg)) {
                    if (!popValue.equals(msg)) {
                        popValue = msg;//记录新值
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
     * Only the "popleft" spelling is accepted here, not "left_pop".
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
     * Only the "popright" spelling is accepted here, not "right_pop".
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


    // 入口
    public boolean checkAndRecord(String msg, String slot) {
        manualReset();
        // Reads are cut to A to Z and 1 to 9 before the debounce, so reads that differ only in
        // spaces, lowercase or 0 count as the same value.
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
        // recordIfNew runs only for a confirmed read. Slot names outside the five handled here,
        // including the "left_pop" alias, are never confirmed and return false.
        return !result ? result : recordIfNew(msg, slot);
    }

    // 正式记录
    public boolean recordIfNew(String msg, String slot) {
        boolean isNew = false;
        String old = getSlotCard(slot);
        // A read equal to the stored card leaves it untouched and returns false.
        if (!msg.equals(old)) {//新牌

            String olds = CardStrings.normalizeSuits(old);
            String msgs = CardStrings.normalizeSuits(msg);
            isNew = true;

            // The two differ only in characters that normalizeSuits drops. The read counts as new
            // only if both carry RTYP letters and the new one passes sameSuitCount; for example,
            // old "34" with new "34R" is rejected because the old card has no RTYP letter.
            if (olds.equals(msgs)){
                isNew = CardStrings.hasRtyp(old) && CardStrings.hasRtyp(msg) && CardStrings.sameSuitCount(msg);
                DebugLog.logTest("牌值与花色的数量 不一样="+msg+",olds="+old);
            }else{
                // A read that fails sameSuitCount is stored in its normalizeSuits form. If that
                // form is empty, as for "RT", the card becomes "".
                if(!CardStrings.sameSuitCount(msg)){
                    msg = CardStrings.normalizeSuits(msg);
                }
            }
            if(isNew){
                // When both are longer than 7 characters and one contains the other, the read is
                // not recorded; old "33445566" with new "334455667" gives no update.
                if(msg.length()>7 && old.length()>7){
                    if(msg.contains(old) || old.contains(msg)){
                        isNew=false;
                    }
                }
            }
            if (isNew) {//保证覆盖原值
                setSlotCard(msg, slot);
            }
        }
        return isNew;
    }


    // 更新已记录牌值
    public void setSlotCard(String msg, String slot) {
        // Accepts the same slot names and aliases as getSlotCard; an unknown slot is ignored.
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
