package app.rules.alpha;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

/**
 * Scan settings for the 跑的快 / 老麻子 family; workerCount shrinks as the hand gets smaller.
 */
public class AlphaTertiaryRule extends ThreadParams {

    public String _log_tag = "";
    public String options = "";

    public AlphaTertiaryRule(String _log_tag, String options) {
        this._log_tag = _log_tag;
        this.options = options;
    }

    public boolean tryApply(float ratio_sw) {
        boolean is_match = false;
        if ((options.contains("跑的快")) || (options.contains("老麻子")) || (options.contains("捉老麻子")) || (options.contains("捉麻子"))) {
            // configure must run first because it resets workerCount; the offsets below apply to that
            // base.
            is_match = configure(ratio_sw);
            if (is_match) {
                if (options.contains("16张")) {
                    timeoutB = 16;
                } else if (options.contains("15张")) {
                    timeoutB = 15;
                    // 1000 - 80 = 920.
                    workerCount -= 80;
                } else if (options.contains("13张")) {
                    timeoutB = 13;
                    // 1000 - 240 = 760. With no card count, timeoutB is left untouched but
                    // applyParams still runs.
                    workerCount -= 80 * 3;
                }
                applyParams();
            }
            // Logs at error level for every game-keyword match, applied or not.
            Log.e("pdk=sw=" + ratio_sw, _log_tag + "-sp_min_w=" + workerCount + "," + options);
        }

        return is_match;
    }


    public boolean configure(float ratio_sw) {
        int pillar_weight = 1000;
        workerCount = pillar_weight;
        queueSize = 90;
        timeoutA = 76;
        minWorkers = 1;
        maxWorkers = 100;
        // 1000 * 18 = 18000; later workerCount offsets do not change this.
        stepWorkers = pillar_weight * 18;
        retryLimit = 10;

        idleMs = 0;
        waitMs = 0;
        pollMs = 0;

        return true;
    }
}
