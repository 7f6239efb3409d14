package app.rule.modethree;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class ModeThreeRuleThree extends ThreadParams {
    public String appName = "";
    public String modeName = "";

    public ModeThreeRuleThree(String appName, String modeName) {
        this.appName = appName;
        this.modeName = modeName;
    }

    public boolean tryApply(float swFactor) {
        if (!modeName.contains("干瞪眼")) return false;
        if (!configure(swFactor)) return false;
        applyParams();
        return true;
    }

    public boolean configure(float swFactor) {
        boolean matched = false;
        if (appName.contains("小程序")) {
            if (appName.contains("边锋干瞪眼")) {
                this.timeoutB = 10;
                this.workerCount = 560;
                this.queueSize = 130;
                this.timeoutA = 73;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 20000;
                this.retryLimit = 10;

                if (swFactor >= 2) {
                    this.workerCount += 20;
                }
                matched = true;
            }
        } else if (appName.contains("大同棋牌")) {
            this.timeoutB = 10;
            this.workerCount = 800;
            this.queueSize = 130;
            this.timeoutA = 63;
            this.minWorkers = 1;
            this.maxWorkers = 100;
            this.stepWorkers = 20000;
            this.retryLimit = 10;

            if (swFactor >= 2) {
                this.workerCount += 50;
            }
            matched = true;
        }
        Log.e("4-干瞪眼" + "=sw=" + swFactor, "sp_min_w=" + this.workerCount);
        return matched;
    }
}
