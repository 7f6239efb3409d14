package bxt.dvptu.com.c.c.variant2;

import android.util.Log;

import app.bomb.baseb.ThreadParams;

/**
 * Thread preset for 拖三字4人41张. applyParams runs only when applyConfig matches.
 */
public class PresetZeta extends ThreadParams {
    public String appType = "";
    public String gameType = "";

    public PresetZeta(String appType, String gameType) {
        super();
        this.appType = appType;
        this.gameType = gameType;

    }

    public boolean shouldLaunch(float sw) {
        String tag = gameType;
        if (tag.contains("拖三字4人41张")) {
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
            // In the 小程序 branch, any appType containing 互动 matches.
            if (tag.contains("互动")) {
                this.timeoutB = 40;
                this.workerCount = 1230;
                this.queueSize = 90;
                this.timeoutA = 75;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 20000;
                this.retryLimit = 10;
                // Here an sw of 2.0 or more lowers workerCount from 1230 to 1200, while the other
                // branch raises it to 1260.
                if (sw >= 2.0f) {
                    this.workerCount = 1200;
                }
                // maxBytes differs by branch: 81 here and 80 for 嘟咪互动.
                maxBytes = 81;
                matched = true;
            }
        } else {
            if (tag.contains("嘟咪互动")) {
                this.timeoutB = 41;
                this.workerCount = 1230;
                this.queueSize = 90;
                this.timeoutA = 59;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 20000;
                this.retryLimit = 10;
                if (sw >= 2.0f) {
                    this.workerCount = 1260;
                }
                maxBytes = 80;
                matched = true;
            }
        }
        // This logs the final workerCount whether or not a branch matched.
        Log.e("拖三字=sw=" + sw, "sp_min_w=" + this.workerCount);

        return matched;
    }

}
