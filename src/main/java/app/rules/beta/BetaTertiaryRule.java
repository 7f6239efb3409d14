/*
 * Fills the inherited thread fields for four game keywords, starting from a base of 940 in
 * configure and lowering workerCount as the card count falls, then calls applyParams. Without a
 * keyword, tryApply touches no field and returns false.
 */
package app.rules.beta;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class BetaTertiaryRule extends ThreadParams {

    public String _log_tag = "";
    public String options = "";

    public BetaTertiaryRule(String _log_tag, String options) {
        this._log_tag = _log_tag;
        this.options = options;
    }

    public boolean tryApply(float ratio_sw) {
        boolean is_match = false;
        if ((options.contains("跑的快")) || (options.contains("老麻子")) || (options.contains("捉老麻子")) || (options.contains("捉麻子"))) {
            is_match = configure(ratio_sw);
            // Order matters: configure resets workerCount to 940 before the offsets below.
            if (is_match) {
                if (options.contains("16张")) {
                    timeoutB = 16;
                } else if (options.contains("15张")) {
                    timeoutB = 15;
                    // 16张 keeps 940, 15张 gives 940 - 80 = 860, 13张 gives 940 - 240 = 700.
                    workerCount -= 80;
                } else if (options.contains("13张")) {
                    timeoutB = 13;
                    workerCount -= 80 * 3;
                }
                // Runs even with no card count, leaving timeoutB at whatever value it already
                // held.
                applyParams();
            }
            // Logged at error level after applyParams, so the message carries the final
            // workerCount.
            Log.e("pdk=sw=" + ratio_sw, _log_tag + "-sp_min_w=" + workerCount + "," + options);
        }

        return is_match;
    }


    public boolean configure(float ratio_sw) {
        int pillar_weight = 940;
        workerCount = pillar_weight;
        queueSize = 90;
        timeoutA = 76;
        minWorkers = 1;
        maxWorkers = 100;
        // Uses pillar_weight rather than workerCount: 940 * 18 = 16920, unchanged by the later
        // offsets.
        stepWorkers = pillar_weight * 18;
        retryLimit = 10;

        idleMs = 0;
        waitMs = 0;
        pollMs = 0;

        return true;
    }
}
