package app.game.rules.fourPlayer25;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class FourPlayer25Channel extends ThreadParams {
    public String gameName = "";
    public String roomText = "";

    public FourPlayer25Channel(String name, String text) {
        gameName = name;
        roomText = text;
    }

    public boolean checkAndStart(float sw) {
        if (roomText.contains("三扣一4人25张")) {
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

        if (gameName.contains("小程序")) {
            if (gameName.contains("指尖")) {
                isSupport = true;
            }
        }
        else if (gameName.contains("哈狗游戏")) {
            timeoutB = 25;
            workerCount = 980;
            queueSize = 90;
            timeoutA = 48;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;
            if (sw >= 2.0f) {
                workerCount = 1000;
            }
            isSupport = true;
        }

        Log.e("三扣一=sw=" + sw, "sp_min_w=" + workerCount);

        return isSupport;
    }
}
