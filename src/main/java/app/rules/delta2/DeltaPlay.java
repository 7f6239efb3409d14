/*
 * Accepts only settings containing "4人". It loads fixed worker, retry and timing values, picks
 * timeoutB from the card count, calls applyParams and logs the chosen worker count and timeoutA.
 * Other settings return false with nothing applied.
 */
package app.rules.delta2;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class DeltaPlay extends ThreadParams {

    public String label = "";
    public String setting = "";

    public DeltaPlay(String label, String setting) {
        this.label = label;
        this.setting = setting;
    }

    public boolean apply(float screenWidth) {
        boolean done = false;

        if (this.setting.contains("4人")) {
            if (!setPlaySizes(screenWidth)) {
                return false;
            }
        } else {
            return false;
        }

        // A count other than "27张" or "28张" leaves timeoutB at its inherited value, yet the params
        // are still applied.
        if (setting.contains("27张")) {
            this.timeoutB = 27;
        } else if (setting.contains("28张")) {
            this.timeoutB = 28;
        }
        applyParams();
        done = true;

        Log.e("通-打拱=" + this.setting + ",sw=" + screenWidth, "sp_min_w=" + this.workerCount + ",sph=" + this.timeoutA);
        return done;
    }


    public boolean setPlaySizes(float screenWidth) {
        this.workerCount = 1100;
        this.queueSize = 90;
        this.timeoutA = 72;
        this.minWorkers = 1;
        this.maxWorkers = 100;
        this.stepWorkers = 20000;

        this.retryLimit = 10;

        this.idleMs = 25;
        this.waitMs = 35;
        this.pollMs = 500;

        // Example: screenWidth 3 sets workerCount to 1200; a width of 2 or less keeps 1100.
        if (screenWidth > 2) {
            this.workerCount = 1200;
        }
        return true;
    }


}
