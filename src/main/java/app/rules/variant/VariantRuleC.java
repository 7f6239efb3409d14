package app.rules.variant;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class VariantRuleC extends ThreadParams {
    public String pn = "";
    public String ln = "";

    public VariantRuleC(String pn, String ln) {
        this.pn = pn;
        this.ln = ln;
    }

    public boolean tryApply(float scale) {
        if (applyConfig(scale)) {
            applyParams();
            return true;
        }
        return false;
    }

    public boolean applyConfig(float scale) {
        // Starts true. A pn with the first marker, or a known pn whose ln lacks the mode marker,
        // still returns true with nothing set. Only an unlisted pn returns false.
        boolean matched = true;
        if (!pn.contains("小程序")) {
            if (pn.contains("微乐")) {
                if (ln.contains("刨幺4人27张")) {
                    timeoutB = 27;
                    workerCount = 1150;
                    queueSize = 90;
                    timeoutA = 69;
                    minWorkers = 1;
                    maxWorkers = 100;
                    stepWorkers = 20000;
                    retryLimit = 10;
                    // A scale of 2.0 or more raises workerCount, here from 1150 to 1180.
                    if (scale >= 2.0f) {
                        workerCount = 1180;
                    }
                }
            } else if (pn.contains("兴动")) {
                if (ln.contains("刨幺4人27张")) {
                    timeoutB = 27;
                    workerCount = 1150;
                    queueSize = 90;
                    timeoutA = 72;
                    minWorkers = 1;
                    maxWorkers = 100;
                    stepWorkers = 20000;
                    retryLimit = 10;
                    if (scale >= 2.0f) {
                        workerCount = 1200;
                    }
                }
            } else if (pn.contains("心悦")) {
                if (ln.contains("刨幺4人27张")) {
                    timeoutB = 27;
                    workerCount = 1160;
                    queueSize = 90;
                    timeoutA = 69;
                    minWorkers = 1;
                    maxWorkers = 100;
                    stepWorkers = 20000;
                    retryLimit = 10;
                    if (scale >= 2.0f) {
                        workerCount = 1200;
                    }
                }
            } else if (pn.contains("科乐")) {
                if (ln.contains("刨幺4人27张")) {
                    timeoutB = 27;
                    workerCount = 1200;
                    queueSize = 90;
                    timeoutA = 69;
                    minWorkers = 1;
                    maxWorkers = 100;
                    stepWorkers = 20000;
                    retryLimit = 10;
                    // workerCount is already 1200 here, so this step changes nothing.
                    if (scale >= 2.0f) {
                        workerCount = 1200;
                    }
                }
            } else if (!pn.contains("吉祥麻将")) {
                matched = false;
            } else if (ln.contains("刨幺4人27张")) {
                timeoutB = 27;
                workerCount = 1150;
                queueSize = 90;
                timeoutA = 69;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;
                if (scale >= 2.0f) {
                    workerCount = 1200;
                }
            }
        }
        // Logs at error level on every call, so unmatched calls show the inherited workerCount.
        Log.e("刨幺=sw=" + scale, "sp_min_w=" + workerCount);
        return matched;
    }
}
