package recognition.config.com.game.layout.params.cydg;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class CydgCardParams extends ThreadParams {
    public String gameType = "";
    public String roomInfo = "";

    public CydgCardParams(String gameType, String roomInfo) {
        this.gameType = gameType;
        this.roomInfo = roomInfo;

    }

    public boolean tryPlay(float screenScale) {
        boolean sp_ok = false;
        if (roomInfo.contains("打拱4人27张")) {
            if (applyConfig(screenScale)) {
                sp_ok = true;
                applyParams();
            }
        }
        return sp_ok;
    }

    public boolean applyConfig(float screenScale) {
        boolean isOk = false;
        if (gameType.contains("小程序")) {
            if (gameType.contains("斗棋")) {
                isOk = true;
                retryLimit = 10;
                timeoutB = 27;
                timeoutA = 75;
                this.workerCount = 1230;
                minWorkers = 1;
                queueSize = 90;
                maxWorkers = 100;
                stepWorkers = 20000;
                if (screenScale >= 2) {
                    workerCount = 1200;
                }
            }
        } else {
            if (gameType.contains("斗棋")) {
                isOk = true;
                retryLimit = 10;
                timeoutB = 27;
                timeoutA = 75;
                this.workerCount = 1230;
                minWorkers = 1;
                queueSize = 90;
                maxWorkers = 100;
                stepWorkers = 20000;
                if (screenScale >= 2) {
                    workerCount = 1200;
                }
            }
        }
        Log.e("双扣=sw=" + screenScale, "sp_min_w=" + workerCount);
        return isOk;
    }

}
