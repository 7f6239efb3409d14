package recognition.config.com.game.layout.params.cbdg;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

//===适用: /打滚/4人27张===
public class CbdgCardParams extends ThreadParams {
    public String platform = "";
    public String roomTag = "";

    public CbdgCardParams(String platformName, String room) {
        platform = platformName;
        roomTag = room;
    }

    /**
     * applyParams runs only for the 27-card room tag and a matched platform.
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
        // Only a mini-program with 斗棋, or 楚天游, keeps this true. Both get the same values.
        boolean matched = true;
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
        } else if (platform.contains("楚天游")) {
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
        // For a matched platform with s of 2 or more, workerCount becomes 1200 instead of 1230.
        if (matched && s >= 2) {
            workerCount = 1200;
        }
        Log.e("双扣=sw="+s, "sp_min_w="+workerCount);
        return matched;
    }
}
