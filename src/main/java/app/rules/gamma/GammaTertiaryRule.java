/*
 * Thread settings for the 三代 option: configure sets a base of 1100, tryApply may set timeoutB,
 * then calls applyParams and logs the result. Without 三代, nothing is written and the result is
 * false.
 */
package app.rules.gamma;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class GammaTertiaryRule extends ThreadParams {

    public String _log_tag = "";
    public String options = "";

    public GammaTertiaryRule(String _log_tag, String options) {
        this._log_tag = _log_tag;
        this.options = options;
    }

    public boolean tryApply(float ratio_sw) {
        boolean is_match = false;
        if (options.contains("三代")) {
            is_match = configure(ratio_sw);
            if (is_match) {
                // timeoutB becomes 16 for 17张; without 17张 it keeps its inherited value.
                if (options.contains("17张")) {
                    timeoutB = 16;
                }
                applyParams();
            }
            // Logged at error level after applyParams.
            Log.e("pdk=sw=" + ratio_sw, _log_tag + "-sp_min_w=" + workerCount + "," + options);
        }

        return is_match;
    }


    public boolean configure(float ratio_sw) {
        int pillar_weight = 1100;
        workerCount = pillar_weight;
        queueSize = 90;
        timeoutA = 76;
        minWorkers = 1;
        maxWorkers = 100;
        // 1100 * 18 = 19800; workerCount is not adjusted here, so it stays 1100.
        stepWorkers = pillar_weight * 18;
        retryLimit = 10;

        idleMs = 0;
        waitMs = 0;
        pollMs = 0;

        return true;
    }
}
