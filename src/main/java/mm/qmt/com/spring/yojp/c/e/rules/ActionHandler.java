/*
 * Adds two layers on top of the per-seat state. tryPlayStrict and tryPlayLoose compare new text
 * with the seat's last stored value using TokenMatcher, and store the text when it is allowed.
 * trackAction and checkAction route text by dimension name to that seat's three-reading or
 * two-reading tracker.
 */
package mm.qmt.com.spring.yojp.c.e.rules;

import android.util.Log;

public class ActionHandler extends SequenceTracker {

    // 尝试出牌（严格模式,上一手出牌检测-本次出牌检测）
    public boolean tryPlayStrict(String text, String dimension) {
        boolean ok = false;
        if (text.length() > 0) {
            ok = true;
            String last_pair = this.valueFor(dimension, text);
            // An empty stored value, as on the first play at a seat or after clearRound, skips the
            // overlap test.
            if (last_pair.length() > 0) {
                ok = TokenMatcher.hasNoOverlap(last_pair, text);
            }

            if (ok) {
                // Strict mode also rejects text that shares a token with lastPlayed, which
                // RoundSolver.recordPlay sets on a confirmed play.
                ok = TokenMatcher.hasNoOverlap(this.lastPlayed, text);
                if (ok) {
                    // Stored only after both tests pass, so a rejected text leaves the seat's
                    // value unchanged.
                    this.recordTile(dimension, text);
                } else {
                    Log.e("AC出牌✖=", "" + text);
                }
            }
        }

        return ok;
    }

    // 尝试出牌（宽松模式,上一手出牌检测-本次出牌检测）
    public boolean tryPlayLoose(String text, String dimension) {
        boolean ok = false;
        if (text.length() > 0) {
            ok = true;
            String last_pair = this.valueFor(dimension, text);
            if (last_pair.length() > 0) {
                // Loose mode lets one shared '-'-separated token through and never looks at
                // lastPlayed; for example, stored 1-2 and new 2-3 share one token and pass.
                ok = TokenMatcher.hasAtMostOneOverlap(last_pair, text);
            }

            if (ok) {
                if (ok) {
                    this.recordTile(dimension, text);
                } else {
                    Log.e("AC出牌T✖=", "" + text);
                }
            }
        }

        return ok;
    }

    // 跟踪动作
    public boolean trackAction(String text, String dimension) {
        // Empty text, or any name other than the five listed, returns false without touching any
        // state.
        if (text.length() > 0) {
            if (dimension.equals("left")) {
                return this.trackLeft(text, dimension);
            }

            if (dimension.equals("right")) {
                return this.trackRight(text, dimension);
            }

            if (dimension.equals("pop")) {
                return this.trackPop(text, dimension);
            }

            if (dimension.equals("popleft")) {
                return this.trackPopLeft(text, dimension);
            }

            if (dimension.equals("popright")) {
                return this.trackPopRight(text, dimension);
            }
        }

        return false;
    }

    // 检查动作
    public boolean checkAction(String text, String dimension) {
        // Same routing as trackAction, but to the trackers that confirm on two equal readings
        // instead of three.
        if (text.length() > 0) {
            if (dimension.equals("left")) {
                return this.checkLeft(text, dimension);
            }

            if (dimension.equals("right")) {
                return this.checkRight(text, dimension);
            }

            if (dimension.equals("pop")) {
                return this.checkPop(text, dimension);
            }

            if (dimension.equals("popleft")) {
                return this.checkPopLeft(text, dimension);
            }

            if (dimension.equals("popright")) {
                return this.checkPopRight(text, dimension);
            }
        }

        return false;
    }
}
