package app.rule.modeone;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class ModeOneRuleThree extends ThreadParams {
    public String appName = "";
    public String modeName = "";

    public ModeOneRuleThree(String appName, String modeName) {
        this.appName = appName;
        this.modeName = modeName;
    }

    public boolean tryApply(float swFactor) {
        if (!modeName.contains("A3")) return false;
        if (!configure(swFactor)) return false;
        applyParams();
        return true;
    }

    public boolean configure(float swFactor) {
        boolean supported = true;
        if (appName.contains("微乐")) {
            this.timeoutB = 13;
            this.workerCount = 900;
            this.queueSize = 90;
            this.timeoutA = 75;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 10000;
            this.retryLimit = 10;

            if (swFactor > 2) {
                this.workerCount += 10;
            }
        } else {
            supported = false;
        }
        Log.e("A3" + "=sw=" + swFactor, "sp_min_w=" + this.workerCount);
        return supported;
    }
}
