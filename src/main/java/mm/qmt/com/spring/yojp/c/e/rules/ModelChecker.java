/*
 * Decides whether a hand reading starts a new round by comparing it with a stored reading.
 * isNewRound returns true unless three things hold: both strings are non-empty, the stored one is
 * at least as long as the new one, and their sorted forms pass TextSimilarity.isSimilar with 3.
 * Only the same-round answer is written to the file log.
 */
package mm.qmt.com.spring.yojp.c.e.rules;

import mm.qmt.com.spring.uc.utils.LogUtil.DebugLog;
import mm.qmt.com.spring.uc.utils.LogUtil.FileLogger;
import mm.qmt.com.spring.xjp.cardlogic.TextSimilarity;
import com.spring.facework.match.TileMatcher;

public class ModelChecker {

    // 新局检测
    public static boolean isNewRound(String hand_txt, String cb_txt) {
        boolean newRound = true;
        int length1 = hand_txt.length();
        if (length1 > 0) {
            int length2 = cb_txt.length();
            if (length2 > 0) {
                // A stored reading shorter than the new one means a new round without any
                // comparison, e.g. stored length 5 against new length 8.
                if (length2 >= length1) {
                    String sp = TileMatcher.sortTiles(hand_txt);
                    String mResText = TileMatcher.sortTiles(cb_txt);
                    boolean cbool = TextSimilarity.isSimilar(mResText, sp, 3);
                    String out = "TF手牌检测-同一局=" + cbool + "，old=" + mResText + "-" + mResText.length() + "，new=" + sp + "-" + sp.length();
                    DebugLog.logTest(out);
                    if (cbool) {
                        FileLogger.writeInfoLog(out);
                        newRound = false;
                    }
                }
            }
        }

        return newRound;
    }
}
