package app.game.rules.bloodMahjong;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class BloodMahjongChannel extends ThreadParams {
    public String gameName = "";
    public String roomText = "";

    public BloodMahjongChannel(String name, String text) {
        gameName = name;
        roomText = text;
    }

    public boolean checkAndStart(float sw) {
        if (roomText.contains("打拐4人28张")) {
            if (applyRules(sw)) {
                applyParams();
                return true;
            }

            return false;
        }

        return false;
    }

    public boolean applyRules(float sw) {
        boolean isSupport = false;

        if (gameName.contains("决战血流麻将")) {
            timeoutB = 27;
            batchSize = 1;
            workerCount = 1200;
            queueSize = 90;
            timeoutA = 75;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;
            if (sw >= 2.0f) {
                workerCount = 1230;
            }
            isSupport = true;
        }
        else if (gameName.contains("斗棋")) {
            timeoutB = 27;
            batchSize = 1;
            workerCount = 1230;
            queueSize = 90;
            timeoutA = 75;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;
            if (sw >= 2.0f) {
                workerCount = 1200;
            }
            isSupport = true;
        }

        Log.e("双扣=sw=" + sw, "sp_min_w=" + workerCount);

        return isSupport;
    }
}
