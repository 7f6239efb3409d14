/*
 * Sets the inherited thread parameters from fixed values picked by substring tests on keyword and
 * mode, logs workerCount, and lets applyPreset pass them on through applyParams. computePreset
 * records a miss in matched instead of returning early, so the log line runs on every call.
 * applyPreset calls applyParams only when matched is true. In the 多乐 branches swin_ratio also
 * picks timeoutA and, outside 小程序, maxBytes.
 */
package bxt.dvptu.com.c.c.profile.primary;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

/** 开点发细调组 */
public class LoggedPresetProfile extends ThreadParams {

    public String keyword = ""; // 代码号关键词
    public String mode = "";    // 轮数-游戏

    public LoggedPresetProfile(String keyword, String mode) {
        this.keyword = keyword;
        this.mode = mode;
    }

    /**
     * Also true when the keyword matched but mode lacks 开点发; applyParams then runs with the fields
     * left as they were.
     */
    public boolean applyPreset(float swin_ratio) {
        if (computePreset(swin_ratio)) {
            applyParams();
            return true;
        } else {
            return false;
        }
    }

    public boolean computePreset(float swin_ratio) {
        // Starts true so that a recognised keyword with a non-matching mode still counts as
        // matched.
        boolean matched = true;
        if (keyword.contains("微乐")) {
            if (mode.contains("开点发")) {
                timeoutB = 33;
                workerCount = 800;
                queueSize = 130;

                timeoutA = 60;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;
                maxBytes = 81;

                // The float comparison is inclusive: a ratio of exactly 2.0f raises workerCount to
                // 850, and 1.99f keeps 800.
                if (swin_ratio >= 2.0f) {
                    workerCount = 850;
                }
            }
        } else if (keyword.contains("多乐")) {
            if (mode.contains("开点发")) {
                if (mode.contains("小程序")) {
                    timeoutB = 33;
                    workerCount = 800;
                    queueSize = 130;

                    timeoutA = 60;
                    minWorkers = 1;
                    maxWorkers = 100;
                    stepWorkers = 20000;
                    retryLimit = 10;
                    maxBytes = 81;

                    if (swin_ratio >= 2.0f) {
                        workerCount = 830;
                    }
                    // Written as a negation, so a NaN ratio also falls into this narrower-screen
                    // branch while workerCount stays 800.
                    if (!(swin_ratio >= 2.0f)) {
                        maxBytes = 80;
                        timeoutA = 56;
                    } else {
                        // maxBytes stays 81 here, unlike the 74 in the plain 多乐 branch.
                        timeoutA = 57;
                    }
                } else {
                    timeoutB = 33;
                    workerCount = 800;
                    queueSize = 130;

                    timeoutA = 60;
                    minWorkers = 1;
                    maxWorkers = 100;
                    stepWorkers = 20000;
                    retryLimit = 10;
                    maxBytes = 81;

                    // With swin_ratio 2.0f this path ends with workerCount 830, maxBytes 74 and
                    // timeoutA 57. With 1.8f it ends with 800, 77 and 55.
                    if (swin_ratio >= 2.0f) {
                        workerCount = 830;
                    }
                    if (!(swin_ratio >= 2.0f)) {
                        maxBytes = 77;
                        timeoutA = 55;
                    } else {
                        maxBytes = 74;
                        timeoutA = 57;
                    }
                }
            }
        } else {
            // Reached only when keyword has neither 微乐 nor 多乐. No field is set, yet the log still
            // prints the current workerCount.
            matched = false;
        }
        // Logs on every call, matched or not; the value printed as sp_min_w is workerCount.
        Log.e("够级=sw=" + swin_ratio, "sp_min_w=" + workerCount);
        return matched;
    }

}
