/*
 * Chooses per-channel thread and timing values for one play mode and passes them to the inherited
 * applyParams. tryApply checks the play description first. applyConfig then picks a preset by the
 * first matching channel substring, raises one or two values when sw is at least 2, and logs the
 * resulting workerCount. applyParams runs only when both the description and the channel match.
 */
package com.game.rules.dealing;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class ThirdRuleSet extends ThreadParams {
    public ThirdRuleSet(String channelName, String playDesc) {
        this.channelName = channelName;
        this.playDesc = playDesc;
    }

    /**
     * Set by the constructor; a null in either would make the contains calls throw.
     */
    public String channelName = "";
    public String playDesc = "";

    public boolean tryApply(float sw) {
        boolean success = false;

        if (playDesc.contains("双扣4人27张") && playDesc.contains("明牌")) {

            if (applyConfig(sw)) {
                applyParams();
                success = true;
            }
        }

        return success;
    }

    public boolean applyConfig(float sw) {

        // Starts true and is cleared only in the final else, so any matched channel, including
        // both sub-presets of one channel, returns true.
        boolean matched = true;

        if (this.channelName.contains("微乐")) {

            timeoutB = 27;
            workerCount = 1170;
            queueSize = 90;
            timeoutA = 69;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 5;
            offsetB = 27;
            delayA = 650;
            delayB = 50;
            offsetA = 36;
            delayC = 1;
            delayD = 100;
            delayE = 15000;
            gapSize = 5;

            // The threshold is inclusive: sw = 2 already gets 1200, while sw = 1.99 keeps 1170.
            if (sw >= 2) {
                workerCount = 1200;
            }

        } else if (this.channelName.contains("浙江游戏大厅")) {

            timeoutB = 27;
            workerCount = 1170;
            queueSize = 90;
            timeoutA = 60;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 5;
            offsetB = 27;
            delayA = 680;
            delayB = 50;
            offsetA = 34;
            delayC = 1;
            delayD = 100;
            delayE = 15000;
            gapSize = 5;

            if (sw >= 2) {
                workerCount = 1200;
            }

        } else if (this.channelName.contains("哈狗游戏")) {

            // The marker is looked for anywhere in the channel name. The two sub-presets share the
            // base workerCount but differ in timeoutA, offsetA and the value workerCount takes
            // when sw is at least 2.
            if (channelName.contains("新")) {

                timeoutB = 27;
                workerCount = 1050;
                queueSize = 90;
                timeoutA = 50;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 5;
                offsetB = 27;
                delayA = 650;
                delayB = 50;
                offsetA = 36;
                delayC = 1;
                delayD = 100;
                delayE = 15000;
                gapSize = 5;
                if (sw >= 2) {
                    workerCount = 1060;
                }
            } else {

                timeoutB = 27;
                workerCount = 1050;
                queueSize = 90;
                timeoutA = 48;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 5;
                offsetB = 27;
                delayA = 650;
                delayB = 50;
                offsetA = 34;
                delayC = 1;
                delayD = 100;
                delayE = 15000;
                gapSize = 5;

                if (sw >= 2) {
                    workerCount = 1070;
                }
            }


        } else if (this.channelName.contains("宁波游戏大厅")) {

            timeoutB = 27;
            workerCount = 1100;
            queueSize = 90;
            timeoutA = 57;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 5;
            offsetB = 27;
            delayA = 720;
            delayB = 50;
            offsetA = 36;
            delayC = 1;
            delayD = 100;
            delayE = 15000;
            gapSize = 5;

            // Here the sw step also lowers timeoutA from 57 to 54; workerCount is written with the
            // value it already holds.
            if (sw >= 2) {
                timeoutA = 54;
                workerCount = 1100;
            }

        } else if (this.channelName.contains("玉海楼")) {
            timeoutB = 27;
            workerCount = 1150;
            queueSize = 90;
            timeoutA = 48;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 5;
            offsetB = 27;
            delayA = 600;
            delayB = 50;
            offsetA = 27;
            delayC = 1;
            delayD = 100;
            delayE = 15000;
            gapSize = 5;

            if (sw >= 2) {
                workerCount = 1160;
            }

        } else {
            matched = false;
        }

        // Logs on every call, matched or not; for an unmatched channel it prints whatever
        // workerCount the object already held.
        Log.e("双扣明=sw=" + sw, "sp_min_w=" + workerCount);

        return matched;
    }
}
