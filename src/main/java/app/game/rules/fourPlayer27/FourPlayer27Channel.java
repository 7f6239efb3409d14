package app.game.rules.fourPlayer27;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class FourPlayer27Channel extends ThreadParams {
    public String gameName = "";
    public String roomText = "";

    public FourPlayer27Channel(String name, String text) {
        gameName = name;
        roomText = text;
    }

    public boolean checkAndStart(float sw) {
        if (roomText.contains("双扣4人27张")) {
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
            timeoutB = 27;
            workerCount = 1050;
            queueSize = 90;
            timeoutA = 48;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;
            if (sw >= 2.0f) {
                workerCount = 1060;
            }
            isSupport = true;
        }

        Log.e("千变双扣=sw=" + sw, "sp_min_w=" + workerCount);

        return isSupport;
    }
}
