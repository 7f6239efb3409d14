/*
 * Thread settings for the 扎股子 option: configure fills the inherited fields and adjusts workerCount
 * by screen ratio, then tryApply calls applyParams.
 */
package app.rules.delta;

import app.bomb.baseb.ThreadParams;

public class DeltaTertiaryRule extends ThreadParams {

    public String _log_tag = "";
    public String options = "";

    public DeltaTertiaryRule(String _log_tag, String options) {
        this._log_tag = _log_tag;
        this.options = options;
    }

    public boolean tryApply(float ratio_sw) {
        boolean is_match = false;
        if (options.contains("扎股子")) {
            is_match = configure(ratio_sw);
            if (is_match) {
                applyParams();
            }
        }

        return is_match;
    }


    public boolean configure(float ratio_sw) {
        timeoutB = 10;
        // stepWorkers is taken from this base before the ratio bump, so it stays 800 * 25 = 20000.
        int pillar_weight = 800;
        workerCount = pillar_weight;
        queueSize = 130;
        timeoutA = 63;
        minWorkers = 1;
        maxWorkers = 100;
        stepWorkers = pillar_weight * 25;
        retryLimit = 10;

        // For example, ratio_sw 2.2 gives workerCount 840, while exactly 2 keeps 800.
        if (ratio_sw > 2) {
            workerCount += 40;
        }
        return true;
    }
}
