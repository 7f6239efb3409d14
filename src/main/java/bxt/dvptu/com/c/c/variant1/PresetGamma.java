package bxt.dvptu.com.c.c.variant1;

import android.util.Log;

import app.bomb.baseb.ThreadParams;

/**
 * Thread preset for 打三片4人40张. Only an appType containing 中至 matches.
 */
public class PresetGamma extends ThreadParams {
    public String appType = "";
    public String gameType = "";

    public PresetGamma(String appType, String gameType) {
        super();
        this.appType = appType;
        this.gameType = gameType;

    }


    /**
     * applyParams runs only when both gameType and appType match.
     */
    public boolean shouldLaunch(float sw) {

        String tag = gameType;
        if (tag.contains("打三片4人40张") || tag.contains("打三狗4人40张")) {
            if (applyConfig(sw)) {
                applyParams();
                return true;
            }
        }
        return false;
    }

    public boolean applyConfig(float sw) {
        boolean matched = false;
        String tag = appType;
        if (tag.contains("小程序")) {
            if (tag.contains("中至")) {
                this.timeoutB = 40;
                this.workerCount = 1200;
                this.queueSize = 90;
                this.timeoutA = 46;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 20000;
                this.retryLimit = 5;
                // An sw of 2.0 or more raises workerCount from 1200 to 1260. Both branches apply
                // the same bump.
                if (sw >= 2.0f) {
                    this.workerCount = 1260;
                }
                matched = true;
            }
        } else {
            if (tag.contains("中至")) {
                this.timeoutB = 40;
                this.workerCount = 1200;
                // This branch differs from the 小程序 branch only in queueSize 80 and timeoutA 58.
                this.queueSize = 80;
                this.timeoutA = 58;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 20000;
                this.retryLimit = 5;
                if (sw >= 2.0f) {
                    this.workerCount = 1260;
                }
                matched = true;
            }
        }
        // This logs the final workerCount whether or not a branch matched.
        Log.e("打三片=sw=" + sw, "sp_min_w=" + this.workerCount);

        return matched;
    }

}
