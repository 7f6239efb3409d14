/*
 * Fills the inherited timeout and worker limits for one room type and then hands them on through
 * applyParams. tryStart first requires roomTag to contain the 27-card room marker. applyLimits
 * then picks values by substring checks on platform, and applyParams runs only when a platform
 * branch matched. Every accepted branch sets the same eight fields, and they differ only in
 * timeoutA (76 in one branch, 75 in the others). The fields live on the instance, so a failed call
 * after a successful one leaves the earlier values in place.
 */
package app.rules.first;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

//===适用: /打滚/4人27张===
public class RoomLimitCheckerA extends ThreadParams {
    public String platform = "";
    public String roomTag = "";

    /**
     * Both arguments are later searched with contains, so a null here would throw on the first
     * tryStart.
     */
    public RoomLimitCheckerA(String p, String room) {
        platform = p;
        roomTag = room;
    }

    /**
     * Returns false without touching any field when the room tag lacks the marker. Otherwise
     * applyLimits decides both the return value and whether applyParams runs.
     */
    public boolean tryStart(float s) {
        if (roomTag.contains("打滚4人27张")) {
            if (applyLimits(s)) {
                applyParams();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean applyLimits(float s) {
        boolean matched = true;
        // Branch order matters here. A mini-program name is accepted only if it also contains the
        // substring tested next, and one that lacks it is rejected even if it contains another
        // accepted marker.
        if (platform.contains("小程序")) {
            if (platform.contains("斗棋")) {
                timeoutB = 27;
                workerCount = 1230;
                queueSize = 90;
                timeoutA = 75;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;
            } else {
                matched = false;
            }
        } else if (platform.contains("决战血流麻将")) {
            timeoutB = 27;
            workerCount = 1230;
            queueSize = 90;
            timeoutA = 76;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;
        } else if (platform.contains("斗棋")) {
            timeoutB = 27;
            workerCount = 1230;
            queueSize = 90;
            timeoutA = 75;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;
        } else if (platform.contains("星耀")) {
            timeoutB = 27;
            workerCount = 1230;
            queueSize = 90;
            timeoutA = 75;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;
        } else {
            matched = false;
        }
        // This runs after the branches, so for any matched platform with s of 2 or more workerCount
        // drops from 1230 to 1200. At s = 1.5 it stays 1230.
        if (matched && s >= 2) {
            workerCount = 1200;
        }
        // Logs s and the final workerCount at error level on every call, whether or not a platform
        // matched.
        Log.e("双扣=sw="+s, "sp_min_w="+workerCount);
        return matched;
    }
}
