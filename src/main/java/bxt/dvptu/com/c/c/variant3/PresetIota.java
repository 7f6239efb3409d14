package bxt.dvptu.com.c.c.variant3;

import android.util.Log;

import app.bomb.baseb.ThreadParams;

/**
 * Thread preset for 青岛保皇 on 微乐 or 多乐.
 */
public class PresetIota extends ThreadParams {
    public String appType = "";
    public String gameType = "";

    public PresetIota(String appType, String gameType) {
        super();
        this.appType = appType;
        this.gameType = gameType;

    }

    public boolean shouldLaunch(float sw) {
        if (!applyConfig(sw)) {
            return false;
        }
        applyParams();
        return true;
    }

    public boolean applyConfig(float sw) {
        // matched starts as true, so a known app with another game type still matches. applyParams
        // then runs with the current values.
        boolean matched = true;
        String tag = appType;
        if (tag.contains("微乐")) {
            // An unknown game type keeps the current values but still counts as a match
            if (gameType.contains("青岛保皇")) {
                this.timeoutB = 43;
                this.workerCount = 800;
                this.queueSize = 130;
                this.timeoutA = 60;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 20000;
                this.retryLimit = 10;
                // An sw of 2.0 or more gives 850 for 微乐, while the 多乐 branch uses 830.
                if (sw >= 2.0f) {
                    this.workerCount = 850;
                }
            }
        } else {
            if (tag.contains("多乐")) {
                if (gameType.contains("青岛保皇")) {
                    this.timeoutB = 43;
                    this.workerCount = 800;
                    this.queueSize = 130;
                    this.timeoutA = 60;
                    this.minWorkers = 1;
                    this.maxWorkers = 100;
                    this.stepWorkers = 20000;
                    this.retryLimit = 10;
                    if (sw >= 2.0f) {
                        this.workerCount = 830;
                    }
                }
            } else {
                // Only an appType with neither marker fails.
                matched = false;
            }
        }
        // This logs the final workerCount whether or not a branch matched.
        Log.e("保皇-青岛=sw=" + sw, "sp_min_w=" + this.workerCount);

        return matched;
    }

}
