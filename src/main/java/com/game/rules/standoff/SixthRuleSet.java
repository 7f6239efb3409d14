/*
 * Sets one channel's thread and timing values for a single play mode, then calls the inherited
 * applyParams. applyConfig checks the channel first and the play description second, raises
 * workerCount when sw is at least 2, and logs the value either way.
 */
package com.game.rules.standoff;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class SixthRuleSet extends ThreadParams {

    public SixthRuleSet(String channelName, String playDesc) {
        this.channelName = channelName;
        this.playDesc = playDesc;
    }


    public String channelName = "";
    public String playDesc = "";


    public boolean tryApply(float sw) {
        boolean success = false;

        if (applyConfig(sw)) {
            applyParams();
            success = true;
        }

        return success;
    }


    public boolean applyConfig(float sw) {

        // Cleared only when the channel misses; a matching channel with another description stays
        // true, so applyParams runs without any of these assignments.
        boolean matched = true;

        if (this.channelName.contains("兴动")) {
            if (playDesc.contains("岫岩板城") && playDesc.contains("明牌")) {


                timeoutB = 27;
                this.workerCount = 1170;
                queueSize = 90;
                timeoutA = 60;
                this.minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 5;
                offsetB = 27;
                delayA = 650;
                delayB = 50;
                offsetA = 34;
                this.delayC = 1;
                delayD = 100;
                delayE = 15000;
                gapSize = 5;


                // Inclusive threshold: sw = 2 gives 1200, anything below keeps 1170.
                if (sw >= 2) {
                    this.workerCount = 1200;

                }


            }

        } else {
            matched = false;
        }

        // Runs on every call, so it also logs when nothing was assigned.
        Log.e("双扣明=sw=" + sw, "sp_min_w=" + this.workerCount);


        return matched;
    }

}
