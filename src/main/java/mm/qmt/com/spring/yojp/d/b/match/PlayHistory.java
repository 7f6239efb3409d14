/*
 * Keeps per-side lists of recent outputs and played strings, and asks RepeatDetector whether the
 * same value has just arrived a given number of times in a row. Each check first records the new
 * value, which clears the list when it differs from the last entry. It then tests for runCnt equal
 * entries, so true means the value came runCnt times in a row. The constructor and resetState
 * clear every list and write a reset line to the file log.
 */
package mm.qmt.com.spring.yojp.d.b.match;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;

public class PlayHistory {
    /**
     * The recent lists hold values normalised by RepeatDetector.recordOutput. The history lists
     * hold raw played strings, selected by the target name passed to checkHistory.
     */
    public List<String> leftRecent = new ArrayList<>();
    public List<String> rightRecent = new ArrayList<>();

    public List<String> leftHistory = new ArrayList<>();
    public List<String> rightHistory = new ArrayList<>();
    public List<String> popHistory = new ArrayList<>();
    public List<String> leftPopHistory = new ArrayList<>();
    public List<String> rightPopHistory = new ArrayList<>();

    private String msgpx = "YOTong_";

    public PlayHistory() {
        this.resetState();
    }

    public void clearRecent() {
        this.leftRecent.clear();
        this.rightRecent.clear();
    }

    public boolean checkLeftRecent(int runCnt, String left, String msgtos) {
        List<String> recent = this.leftRecent;
        RepeatDetector.recordOutput(left, recent);
        // With runCnt 3, recording X, X, X returns false, false, true. A different value in
        // between restarts the count.
        boolean skip = RepeatDetector.hasRepeatRun(recent, runCnt);
        return skip;
    }

    /**
     * Only in smRMode 1, this returns false when the number of distinct dash-separated tokens
     * shared by o1 and o2 exceeds s7/3 in integer division. Other modes always return true.
     * Example: s7 of 10 gives a limit of 3, so 4 shared tokens mark the pair as not unique.
     */
    public boolean checkRepeatRatio(String left, String o1, String o2, int s7, int smRMode) {
        boolean isUniq = true;
        if(smRMode == 1) {
            Map<String, Integer> ans = RepeatDetector.commonTokensLogged(o1, o2);
            int cnt1 = ans.size();
            if (cnt1 > 0) {
                if (cnt1 > s7 / 3) {
                    isUniq = false;
                }
            }
        }
        return isUniq;
    }

    public void clearHistory() {
        this.leftHistory.clear();
        this.rightHistory.clear();
        this.popHistory.clear();
        this.leftPopHistory.clear();
        this.rightPopHistory.clear();
    }

    public boolean checkRightRecent(int runCnt, String right, String msgtos) {
        List<String> recent = this.rightRecent;
        RepeatDetector.recordOutput(right, recent);
        boolean skip = RepeatDetector.hasRepeatRun(recent, runCnt);
        return skip;
    }

    public void resetState() {
        this.clearRecent();
        this.clearHistory();
        FileLogger.writeInfoLog(msgpx + "本局牌数据重置");
    }

    /**
     * Exact names left, right and pop are matched first, so compound names reach the left-pop or
     * right-pop lists only when they are none of those three. Any other name records into a new
     * local list that holds only this one value.
     */
    public boolean checkHistory(int runCnt, String c, String msgtos) {
        List<String> anyh = new ArrayList<>();
        if(msgtos.equals("left")) {
            anyh = this.leftHistory;
        } else if(msgtos.equals("right")) {
            anyh = this.rightHistory;
        } else if(msgtos.equals("pop")) {
            anyh = this.popHistory;
        } else if(msgtos.contains("left") && msgtos.contains("pop")) {
            anyh = this.leftPopHistory;
        } else if(msgtos.contains("right") && msgtos.contains("pop")) {
            anyh = this.rightPopHistory;
        }

        RepeatDetector.recordPlayed(c, anyh);
        boolean skip = RepeatDetector.hasRepeatRun(anyh, runCnt);
        return skip;
    }
}
