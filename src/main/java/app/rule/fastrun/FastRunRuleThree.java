package app.rule.fastrun;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class FastRunRuleThree extends ThreadParams {
    public String appName = "";
    public String modeName = "";

    public FastRunRuleThree(String appName, String modeName) {
        this.appName = appName;
        this.modeName = modeName;
    }

    public boolean tryApply(float swFactor) {
        if (!configure(swFactor)) return false;
        this.timeoutB = 13;
        applyParams();
        return true;
    }

    // Returns false only for an unsupported app; the values are set only when the mode matches.
    public boolean configure(float swFactor) {
        boolean supported = true;
        if (appName.contains("微乐")) {
            if (modeName.contains("跑的快2人13张")) {
                this.workerCount = 720;
                this.queueSize = 90;
                this.timeoutA = 76;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 15000;
                this.retryLimit = 10;
                this.idleMs = 0;
                this.waitMs = 0;
                this.pollMs = 0;

                if (swFactor > 2) {
                    this.workerCount = 750;
                }
            }
        } else if (appName.contains("JJ") || appName.contains("jj")) {
            if (modeName.contains("跑的快2人13张")) {
                this.workerCount = 720;
                this.queueSize = 90;
                this.timeoutA = 72;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 15000;
                this.retryLimit = 10;
                this.idleMs = 0;
                this.waitMs = 0;
                this.pollMs = 0;

                if (swFactor > 2) {
                    this.workerCount = 740;
                }
            }
        } else {
            supported = false;
        }
        Log.e("极速跑得快 二人" + "=sw=" + swFactor, "sp_min_w=" + this.workerCount);
        return supported;
    }
}
