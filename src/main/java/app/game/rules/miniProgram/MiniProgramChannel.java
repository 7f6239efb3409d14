package app.game.rules.miniProgram;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class MiniProgramChannel extends ThreadParams {
    public String gameName = "";
    public String roomText = "";

    public MiniProgramChannel(String name, String text) {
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
        else if (gameName.contains("微乐")) {
            timeoutB = 27;
            workerCount = 1170;
            queueSize = 90;
            timeoutA = 69;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;
            if (sw >= 2.0f) {
                workerCount = 1200;
            }
            isSupport = true;
        }
        else if (gameName.contains("JJ") || gameName.contains("jj")) {
            timeoutB = 17;
            workerCount = 1140;
            queueSize = 90;
            timeoutA = 72;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;
            if (sw > 2.0f) {
                workerCount = 1200;
            }
            isSupport = true;
        }
        else if (gameName.contains("浙江游戏大厅")) {
            timeoutB = 27;
            workerCount = 1170;
            queueSize = 90;
            timeoutA = 60;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;
            if (sw >= 2.0f) {
                workerCount = 1200;
            }
            isSupport = true;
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
        else if (gameName.contains("宝宝浙江")) {
            timeoutB = 27;
            workerCount = 1050;
            queueSize = 90;
            timeoutA = 54;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 5;
            if (sw >= 2.0f) {
                workerCount = 1100;
            }
            isSupport = true;
        }
        else if (gameName.contains("宝宝麻将")) {
            timeoutB = 27;
            workerCount = 1200;
            queueSize = 90;
            timeoutA = 53;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 5;
            if (sw >= 2.0f) {
                workerCount = 1200;
            }
            isSupport = true;
        }
        else if (gameName.contains("宁波游戏大厅")) {
            timeoutB = 27;
            workerCount = 1080;
            queueSize = 90;
            timeoutA = 52;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 2;
            if (sw >= 2.0f) {
                workerCount = 1100;
            }
            isSupport = true;
        }
        else if (gameName.contains("玉海楼")) {
            timeoutB = 27;
            workerCount = 1150;
            queueSize = 90;
            timeoutA = 48;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 2;
            if (sw >= 2.0f) {
                workerCount = 1160;
            }
            isSupport = true;
        }
        else if (gameName.contains("哈灵")) {
            timeoutB = 27;
            workerCount = 1050;
            queueSize = 90;
            timeoutA = 57;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;
            idleMs = 25;
            waitMs = 35;
            pollMs = 600;
            isSupport = true;
        }

        Log.e("双扣=sw=" + sw, "sp_min_w=" + workerCount);

        return isSupport;
    }
}
