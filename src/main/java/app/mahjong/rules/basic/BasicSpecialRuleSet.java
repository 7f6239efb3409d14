/*
 * Sets thread parameters for four-player rule texts (4人 or 四人). checkMatch has setSpecialRules
 * write the defaults, then adjusts delayC and workerCount by card count before calling
 * applyParams. Any other player count returns false and writes nothing.
 */
package app.mahjong.rules.basic;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

/**
 * Thread parameters for the basic variant.
 * Applies to four-player games (4人 or 四人); an 8-card hand lowers
 * the worker count.
 */
public class BasicSpecialRuleSet extends ThreadParams {

    public String name         = "";
    public String handText     = "";

    public BasicSpecialRuleSet(String name, String handText) {
        this.name     = name;
        this.handText = handText;
    }

    public boolean checkMatch(float w) {
        boolean result = false;
        boolean is4Player = this.handText.contains("4人") || this.handText.contains("四人");

        if (is4Player) {
            if (this.setSpecialRules(w)) {
                // This has to run after setSpecialRules, because that method resets workerCount to
                // 820. An 8张 text ends at 820 − 160 = 660. A text with neither 10张 nor 8张 keeps
                // whatever delayC it already had.
                if (this.handText.contains("10张")) {
                    this.delayC = 10;
                } else if (this.handText.contains("8张")) {
                    this.delayC = 8;
                    this.workerCount -= 160;
                }
                this.applyParams();
                result = true;
            }
            // Logged for every four-player text, showing the final workerCount.
            Log.e("pdk=sw=" + w, this.name + "-sp_min_w=" + this.workerCount + "," + this.handText);
        }
        return result;
    }

    /**
     * Default thread parameters for this variant.
     */
    public boolean setSpecialRules(float w) {
        this.workerCount    = 820;
        this.queueSize   = 90;
        this.timeoutA      = 76;
        this.minWorkers    = 1;
        this.maxWorkers      = 100;
        this.stepWorkers       = 18000;
        this.retryLimit = 10;
        this.waitMs = 0;
        this.spinMs = 0;
        this.pollMs   = 0;

        return true;
    }
}
