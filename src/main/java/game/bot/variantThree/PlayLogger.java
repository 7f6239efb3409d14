package game.bot.variantThree;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class PlayLogger extends ThreadParams {
    public String gameType = "";
    public String roomInfo = "";

    public PlayLogger(String gameType, String roomInfo) {
        this.gameType = gameType;
        this.roomInfo = roomInfo;

    }

    public boolean tryPlay(float screenScale) {
        boolean sp_ok = false;
        if (roomInfo.contains("斗地主4人25张")) {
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
            if (gameType.contains("边锋斗地主")) {
                isOk = true;

                if (roomInfo.contains("斗地主4人25张")) {
                    retryLimit = 10;
                    idleMs = 25;
                    waitMs = 35;
                    timeoutB = 25;
                    timeoutA = 65;
                    this.workerCount = 1120;
                    minWorkers = 1;
                    queueSize = 90;
                    maxWorkers = 100;
                    pollMs = 600;
                    stepWorkers = 20000;
                    if (screenScale > 2) {
                        workerCount = 1160;
                    }
                }
            }
        }
//        app
        else {
//          jj斗地主
            if (gameType.contains("JJ") || gameType.contains("jj")) {
                isOk = true;

                retryLimit = 10;
                idleMs = 25;
                waitMs = 35;
                timeoutB = 25;
                timeoutA = 61;
                this.workerCount = 1200;
                minWorkers = 1;
                queueSize = 90;
                maxWorkers = 100;
                pollMs = 600;
                stepWorkers = 20000;
                if (screenScale > 2) {
                    workerCount = 1220;
                }
            } else {
//                哈灵斗地主
                if (gameType.contains("哈灵")) {
                    isOk = true;

                    retryLimit = 10;
                    idleMs = 25;
                    waitMs = 35;
                    timeoutB = 25;
                    timeoutA = 52;
                    this.workerCount = 1100;
                    minWorkers = 1;
                    queueSize = 90;
                    maxWorkers = 100;
                    pollMs = 600;
                    stepWorkers = 20000;
                    if (screenScale > 2) {
                        workerCount = 1220;
                    }
                }
                // 长乐斗地主
                else {
                    if (gameType.contains("长乐斗地主")) {
                        isOk = true;

                        retryLimit = 10;
                        idleMs = 25;
                        waitMs = 35;
                        timeoutB = 25;
                        timeoutA = 36;
                        this.workerCount = 1200;
                        minWorkers = 1;
                        queueSize = 90;
                        maxWorkers = 100;
                        pollMs = 600;
                        stepWorkers = 20000;
                        if (screenScale >= 2) {
                            workerCount = 1220;
                            timeoutA = 41;
                        }
                    } else {
//                        闲逸
                        if (gameType.contains("闲逸")) {
                            isOk = true;

                            retryLimit = 10;
                            idleMs = 25;
                            waitMs = 35;
                            timeoutB = 25;
                            timeoutA = 62;
                            this.workerCount = 1150;
                            minWorkers = 1;
                            queueSize = 90;
                            maxWorkers = 100;
                            pollMs = 600;
                            stepWorkers = 20000;
                            if (screenScale >= 2) {
                                workerCount = 1200;
                                timeoutA = 63;
                            }
                        }
                    }
                }
            }
        }
        Log.e("四人斗地主=sw=" + screenScale, "sp_min_w=" + workerCount);

        return isOk;
    }

}
