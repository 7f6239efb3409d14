/*
 * Sets the inherited thread parameters for modes containing 6 or 六, chosen by keyword and mode
 * substrings, then logs them. applyPreset forwards through applyParams only when computePreset
 * reports a match. A miss is stored in matched rather than returned, so the log runs on every
 * call. Within 多乐, a swin_ratio at or above 2.0f selects workerCount 830 and timeoutA 57; below
 * it, each branch uses its own smaller timeoutA.
 */
package bxt.dvptu.com.c.c.profile.secondary;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

/** 6/六 模式细调组 */
public class LoggedPresetVariant extends ThreadParams {

    public String keyword = ""; // 代码号关键词
    public String mode = "";    // 轮数-游戏

    public LoggedPresetVariant(String keyword, String mode) {
        this.keyword = keyword;
        this.mode = mode;
    }

    /**
     * Returns true for a matched keyword even when the mode lacks 6 and 六, and applyParams then
     * runs on the fields as they stood.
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
        boolean matched = true;
        if (keyword.contains("微乐")) {
            if (mode.contains("6") || mode.contains("六")) {
                // timeoutB is 51 in every 6/六 branch, against 33 in the 开点发 presets.
                timeoutB = 51;
                workerCount = 800;
                queueSize = 130;

                timeoutA = 60;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;
                maxBytes = 81;

                // The float test is inclusive: 2.0f gives workerCount 850, and 1.9f keeps 800.
                if (swin_ratio >= 2.0f) {
                    workerCount = 850;
                }
            }
        } else if (keyword.contains("多乐")) {
            if (mode.contains("6") || mode.contains("六")) {
                if (mode.contains("小程序")) {
                    timeoutB = 51;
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
                    // With swin_ratio 1.8f this path ends with workerCount 800, maxBytes 80 and
                    // timeoutA 53. With 2.0f it ends with 830, 81 and 57.
                    if (!(swin_ratio >= 2.0f)) {
                        maxBytes = 80;
                        timeoutA = 53;
                    } else {
                        timeoutA = 57;
                    }
                } else {
                    timeoutB = 51;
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
                    if (!(swin_ratio >= 2.0f)) {
                        // Reassigns the same 81 set above; only timeoutA changes, to 45, for
                        // ratios below 2.0f.
                        maxBytes = 81;
                        timeoutA = 45;
                    } else {
                        maxBytes = 74;
                        timeoutA = 57;
                    }
                }
            }
        } else {
            // No field is written for an unknown keyword, so the log below prints values from
            // before this call.
            matched = false;
        }
        // Runs on every call, matched or not. It prints workerCount under the label sp_min_w and
        // maxBytes as sp_two_top.
        Log.e("6够级=sw=" + swin_ratio, "sp_min_w=" + workerCount + ",sp_two_top=" + maxBytes + ",game=" + mode);
        return matched;
    }

}
