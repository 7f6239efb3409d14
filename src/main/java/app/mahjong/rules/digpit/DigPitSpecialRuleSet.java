/*
 * Sets thread parameters for three-player (3人) rule texts. setSpecialRules writes the defaults,
 * including delayC 17 and a workerCount that depends on w. checkMatch then lowers delayC and
 * workerCount by card count before applyParams and a log line. Texts without 3人 return false with
 * nothing written.
 */
package app.mahjong.rules.digpit;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

/**
 * Thread parameters for the Dig-Pit variant.
 * Applies to three-player games (3人); hands smaller than 17 cards lower
 * the worker count.
 */
public class DigPitSpecialRuleSet extends ThreadParams {

    public String name         = "";
    public String handText     = "";

    public DigPitSpecialRuleSet(String name, String handText) {
        this.name     = name;
        this.handText = handText;
    }

    public boolean checkMatch(float w) {
        boolean is3Player = this.handText.contains("3人");
        boolean result = false;

        if (is3Player) {
            result = this.setSpecialRules(w);
            if (result) {
                // 17张 keeps the full count, and each smaller hand subtracts more. With w = 1 the
                // base of 960 becomes 880 for 16张, 720 for 14张 and 560 for 13张. With w above 2 the
                // base is 1100, so 13张 gives 700. A 3人 text naming none of these counts keeps
                // delayC 17 and the base count.
                if (this.handText.contains("17张")) {
                    this.delayC = 17;
                }
                else {
                    if (this.handText.contains("16张")) {
                        this.delayC = 16;
                        this.workerCount -= 80;
                    }
                    else if (this.handText.contains("14张")) {
                        this.delayC = 14;
                        this.workerCount -= 240;

                    } else if (this.handText.contains("13张")) {
                        this.delayC = 13;
                        this.workerCount -= 400;
                    }
                }
                this.applyParams();

                Log.e("通-挖坑=" + this.handText + ",sw=" + w, "sp_min_w=" + this.workerCount + ",sph=" + this.timeoutA);
            }
        }

        return result;
    }

    /**
     * Default thread parameters for this variant; a scale above 2 raises
     * the worker count.
     */
    public boolean setSpecialRules(float w) {
        this.delayC    = 17;
        this.workerCount         = 960;
        this.queueSize       = 90;
        this.timeoutA     = 72;
        this.minWorkers  = 1;
        this.maxWorkers     = 100;
        this.stepWorkers      = 20000;
        this.retryLimit  = 10;
        this.waitMs = 25;
        this.spinMs   = 35;
        this.pollMs      = 500;

        if (w > 2f) {
            this.workerCount = 1100;
        }

        return true;
    }
}
