/*
 * For "4人" settings, fixes timeoutB at 27, loads worker and retry defaults via setPlaySizes and
 * applies them with applyParams. Other settings return false with no fields changed.
 */
package app.rules.gamma2;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class GammaPlay extends ThreadParams {

    public String label = "";
    public String setting = "";

    public GammaPlay(String label, String setting) {
        this.label = label;
        this.setting = setting;
    }

    public boolean apply(float screenWidth) {
        boolean done = false;

        if (setting.contains("4人")) {
            // timeoutB is set to 27 before the count check, so every "4人" setting ends with 27
            // whatever card count it names.
            this.timeoutB = 27;

            if (this.setting.contains("27张")) {
                this.timeoutB = 27;
            }

            if (setPlaySizes(screenWidth)) {
                applyParams();
                done = true;
            }
        }

        return done;
    }


    public boolean setPlaySizes(float screenWidth) {
        this.workerCount = 1100;
        this.queueSize = 90;
        this.timeoutA = 48;
        this.minWorkers = 1;
        this.maxWorkers = 100;
        this.stepWorkers = 20000;

        this.retryLimit = 2;

        // Example: a width of 2.1 gives workerCount 1110 instead of 1100.
        if (screenWidth > 2) {
            this.workerCount = 1110;
        }
        Log.e("通用4人=" + this.setting, "sw=" + screenWidth + "，sp_min_w=" + this.workerCount);
        return true;
    }


}
