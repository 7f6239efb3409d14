/*
 * Sets thread parameters for rule texts containing 4人. setSpecialRules writes defaults with delayC
 * 17 and a workerCount of 900, or 1000 when w is above 2. checkMatch then lowers workerCount by
 * card count before applyParams and a log line. Texts without 4人 return false with no fields
 * written.
 */
package app.mahjong.rules.tong;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

/**
 * Thread parameters for the Tong variant.
 * Applies to four-player games (4人); smaller hands lower the worker count.
 */
public class TongSpecialRuleSet extends ThreadParams {

    public String name         = "";
    public String handText     = "";

    public TongSpecialRuleSet(String name, String handText) {
        this.name     = name;
        this.handText = handText;
    }

    public boolean checkMatch(float w) {
        boolean result = false;

        boolean is4Player = this.handText.contains("4人");
        if (is4Player) {
            result = this.setSpecialRules(w);

            if (result) {
                // The first matching count wins, checked in the order 8, 10, 12, 13, so a text
                // naming both 8张 and 12张 takes the 8张 branch. With w = 1, 8张 gives 420, 10张 580,
                // 12张 740 and 13张 820. A text with none of these keeps delayC 17 and 900.
                if (this.handText.contains("8张")) {
                    this.delayC = 8;
                    this.workerCount -= 480;
                } else if (this.handText.contains("10张")) {
                    this.delayC = 10;
                    this.workerCount -= 320;
                } else if (this.handText.contains("12张")) {
                    this.delayC = 12;
                    this.workerCount -= 160;
                } else if (this.handText.contains("13张")) {
                    this.delayC = 13;
                    this.workerCount -= 80;
                }
                this.applyParams();

                Log.e("通-红十=" + this.handText + ",sw=" + w, "sp_min_w=" + this.workerCount + ",sph=" + this.timeoutA);
            }
        }

        return result;
    }

    /**
     * Default thread parameters for this variant; a scale above 2 raises
     * the worker count.
     */
    public boolean setSpecialRules(float w) {
        this.delayC  = 17;
        this.workerCount       = 900;
        this.queueSize     = 90;
        this.timeoutA         = 72;
        this.minWorkers       = 1;
        this.maxWorkers         = 100;
        this.stepWorkers          = 20000;
        this.retryLimit    = 10;

        this.waitMs       = 25;
        this.spinMs        = 35;
        this.pollMs    = 500;

        if (w > 2f)
            this.workerCount = 1000;

        return true;
    }
}
