package recognition.config.com.game.layout.params.ddz;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class DdzCardParams extends ThreadParams {
    public String gameType = "";
    public String roomInfo = "";

    public DdzCardParams(String gameType, String roomInfo) {
        this.gameType = gameType;
        this.roomInfo = roomInfo;

    }

    public boolean tryPlay(float screenScale) {
        boolean sp_ok = false;
        if (applyConfig(screenScale)) {
            sp_ok = true;
            applyParams();
        }
        return sp_ok;
    }

    public boolean applyConfig(float screenScale) {
        boolean isOk = false;


        if (gameType.contains("边锋斗地主")) {
            if (gameType.contains("小程序")) {
                isOk = true;

                if (roomInfo.contains("斗地主4人19张")) {
                    retryLimit = 10;
                    idleMs = 25;
                    waitMs = 35;
                    timeoutB = 19;
                    timeoutA = 65;
                    this.workerCount = 870;
                    minWorkers = 1;
                    queueSize = 90;
                    maxWorkers = 100;
                    pollMs = 600;
                    stepWorkers = 20000;
                    if (screenScale > 2) {
                        workerCount = 900;
                    }
                }
            }
        }
        Log.e("四人斗地主=sw=" + screenScale, "sp_min_w=" + workerCount);

        return isOk;
    }

}
