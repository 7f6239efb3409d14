/*
 * Holds recognition state as public strings for sp, sp_pop and the five seat dimensions: First,
 * Second and Matched readings, a last accepted Value for each seat, a history, and lastPlayed. It
 * offers lookups and updates by dimension name, plus resets. resetRound combines both resets, and
 * resetIfManual runs it once for each manual request flagged in MyApp.resetState.
 */
package mm.qmt.com.spring.yojp.c.e.rules;

import com.spring.app.MyApp;
import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

public class TableState {
    public String spFirst = "";        // 示牌第一张
    public String spSecond = "";       // 示牌第二张
    public String spMatched = "";      // 已匹配的示牌
    /**
     * Set only by initDividers in the code here; no method shown reads it.
     */
    public String spDivider = "";      // 示牌分隔（副号）
    public String spPopFirst = "";     // 弹出示牌第一张
    public String spPopSecond = "";    // 弹出示牌第二张
    public String spPopMatched = "";   // 已匹配弹出示牌
    public String spPopDivider = "";   // 弹出示牌分隔（副号）
    public String leftFirst = "";       // 左侧第一张
    public String leftSecond = "";      // 左侧第二张
    public String leftMatched = "";     // 已匹配左侧牌
    /**
     * Written by recordTile and read through valueFor by the strict and loose play checks.
     */
    public String leftValue = "";       // 左侧当前值
    public String rightFirst = "";      // 右侧第一张
    public String rightSecond = "";    // 右侧第二张
    public String rightMatched = "";    // 已匹配右侧牌
    public String rightValue = "";     // 右侧当前值
    public String popFirst = "";       // 弹出第一张
    public String popSecond = "";     // 弹出第二张
    public String popMatched = "";     // 已匹配弹出牌
    public String popValue = "";      // 弹出牌当前值
    public String popLeftFirst = "";     // 弹出牌左侧第一张
    public String popLeftSecond = "";    // 弹出牌左侧第二张
    public String popLeftMatched = "";   // 已匹配弹出牌左侧
    public String popLeftValue = "";     // 弹出牌左侧当前值
    public String popRightFirst = "";    // 弹出牌右侧第一张
    public String popRightSecond = "";   // 弹出牌右侧第二张
    public String popRightMatched = "";  // 已匹配弹出牌右侧
    public String popRightValue = "";    // 弹出牌右侧当前值
    /**
     * Grows by # plus each recorded text until clearRound empties it; recording ab and then cd
     * gives #ab#cd.
     */
    public String history = "";         // 历史出牌记录
    /**
     * Set by RoundSolver.recordPlay on a match and cleared by initDividers, not by clearRound.
     */
    public String lastPlayed = "";      // 上一次出牌内容


    // 获取当前值（按方位）
    public String valueFor(String dimension, String text) {
        // Empty text, or a name outside the five seat dimensions such as sp, gives an empty
        // string.
        String p = "";
        if (text.length() > 0) {
            if (dimension.equals("left")) {
                p = this.leftValue;
            } else if (dimension.equals("right")) {
                p = this.rightValue;
            } else if (dimension.equals("pop")) {
                p = this.popValue;
            } else if (dimension.equals("popleft")) {
                p = this.popLeftValue;
            } else if (dimension.equals("popright")) {
                p = this.popRightValue;
            }
        }
        return p;
    }

    // 初始化分隔符
    public void initDividers() {
        // Puts non-empty markers into the sp and sp_pop fields and clears lastPlayed; the seat
        // fields are left to clearRound.
        this.spSecond = "-";
        this.spFirst = "-";
        this.spDivider = "|";
        this.spMatched = "|";
        this.spPopSecond = "-";
        this.spPopFirst = "-";
        this.spPopDivider = "|";
        this.spPopMatched = "|";
        this.lastPlayed = "";
    }

    // 清空本局数据
    public void clearRound() {
        // Leaves the sp and sp_pop fields and lastPlayed untouched; resetRound pairs this with
        // initDividers for a full reset.
        this.leftValue = "";
        this.leftMatched = "";
        this.leftSecond = "";
        this.leftFirst = "";
        this.rightValue = "";
        this.rightMatched = "";
        this.rightSecond = "";
        this.rightFirst = "";
        this.popValue = "";
        this.popMatched = "";
        this.popSecond = "";
        this.popFirst = "";
        this.popLeftValue = "";
        this.popLeftMatched = "";
        this.popLeftSecond = "";
        this.popLeftFirst = "";
        this.popRightValue = "";
        this.popRightMatched = "";
        this.popRightSecond = "";
        this.popRightFirst = "";
        this.history = "";
        FileLogger.writeInfoLog("YT_23本局出牌数据重置");
    }

    // 记录出牌历史
    public void recordTile(String dimension, String text) {
        // The history still grows when the dimension matches none of the five names, even though
        // no seat value changes.
        if (text.length() > 0) {
            if (dimension.equals("left")) {
                this.leftValue = text;
            } else if (dimension.equals("right")) {
                this.rightValue = text;
            } else if (dimension.equals("pop")) {
                this.popValue = text;
            } else if (dimension.equals("popleft")) {
                this.popLeftValue = text;
            } else if (dimension.equals("popright")) {
                this.popRightValue = text;
            }
            this.history = this.history + "#" + text;
        }
    }

    public void resetRound() {
        // initDividers runs first and clearRound second, so the logged spMatched is the marker
        // initDividers has just set.
        this.initDividers();
        this.clearRound();
        FileLogger.writeInfoLog("YT_22本局牌数据重置");
        DebugLog.logTest("YT_牌清空=本局重置=" + this.spMatched);
    }

    // 检查手动重置
    public void resetIfManual() {
        // Moving the flag from 2 to 3 before resetting means each manual request resets only once,
        // however many calls follow.
        if (MyApp.resetState == 2) {
            MyApp.resetState = 3;
            FileLogger.writeInfoLog("A手动重置");
            this.resetRound();
        }
    }
}
