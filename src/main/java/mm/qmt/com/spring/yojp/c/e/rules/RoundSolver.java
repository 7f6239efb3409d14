/*
 * Top of the rule chain built on TableState, SequenceTracker and ActionHandler. It strips or sorts
 * incoming text, picks a tracking or validation mode from a variant number, and records shown-card
 * plays, keeping lastPlayed for the strict check.
 */
package mm.qmt.com.spring.yojp.c.e.rules;

import com.spring.facework.match.TileMatcher;

import java.util.Arrays;

public class RoundSolver extends ActionHandler {

    // 牌排序
    public String sortTiles(String text, int variant) {
        // Text containing none of the four markers is sorted as it is; otherwise
        // TileMatcher.normalizeTiles rewrites it first. Sorting removes order, so cab and bca both
        // give abc.
        String processed = "";
        if (!text.contains("fk") && !text.contains("mh") && !text.contains("ht") && !text.contains("rt")) {
            processed = text;
        } else {
            processed = TileMatcher.normalizeTiles(text);
        }

        char[] sortedChars = processed.toCharArray();
        Arrays.sort(sortedChars);
        return new String(sortedChars);
    }

    // 匹配牌（动作匹配）
    public boolean matchTiles(String text, String dimension, int variant) {
        // Applies any pending manual reset before reading state. Variant 1 uses the three-step
        // trackAction; any other value uses the two-step checkAction. Text that is empty after
        // stripping returns false.
        this.resetIfManual();
        text = TileMatcher.stripNonAlnum(text);
        if (text.length() > 0) {
            if (variant == 1) {
                return this.trackAction(text, dimension);
            } else {
                return this.checkAction(text, dimension);
            }
        } else {
            return false;
        }
    }

    // 验证牌（合规性检测）
    public boolean validateTiles(String text, String dimension, int variant) {
        // Unlike matchTiles, this does not apply a pending manual reset. Variant 1 means strict
        // mode and any other value means loose mode.
        text = TileMatcher.stripNonAlnum(text);
        if (text.length() > 0) {
            if (variant == 1) {
                return this.tryPlayStrict(text, dimension);
            } else {
                return this.tryPlayLoose(text, dimension);
            }
        } else {
            return false;
        }
    }

    // 记录出牌（出牌记录）
    public boolean recordPlay(String text, String dimension) {
        this.resetIfManual();
        // Sorting lets the same cards read in any order count as one reading in trackSp and
        // trackSpPop. A dimension other than sp or sp_pop returns false, and lastPlayed changes
        // only on a confirmed match.
        text = this.sortTiles(text, 2);
        boolean ok = false;
        if (dimension.equals("sp")) {
            ok = this.trackSp(text, dimension);
        } else if (dimension.equals("sp_pop")) {
            ok = this.trackSpPop(text, dimension);
        }

        if (ok) {
            this.lastPlayed = text;
        }

        return ok;
    }


}
