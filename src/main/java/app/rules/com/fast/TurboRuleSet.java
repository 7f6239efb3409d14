package app.rules.com.fast;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class TurboRuleSet extends ThreadParams {
    public String gameName = "";
    public String roomType = "";

    public TurboRuleSet(String game, String room) {
        this.gameName = game;
        this.roomType = room;
    }

    public boolean tryStartRound(float scaleX) {
        if (!roomType.contains("跑的快2人16张") && !roomType.contains("跑的快2人15张")) {
            return false;
        }
        if (!applyRules(scaleX)) {
            return false;
        }
        if (roomType.contains("跑的快2人16张")) {
            timeoutB = 16;
        } else if (roomType.contains("跑的快2人15张")) {
            timeoutB = 15;
            this.workerCount -= 80;
        }
        applyParams();
        return true;
    }

    public boolean applyRules(float scaleX) {
        boolean sp_ok = true;
        if (gameName.contains("小程序")) {
            if (gameName.contains("牵手跑的快")) {
                this.workerCount = 1150;
                this.queueSize = 90;
                timeoutA = 82;
                this.minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 18000;
                retryLimit = 10;
                idleMs = 0;
                waitMs = 0;
                pollMs = 0;
                if (scaleX > 2.0f) {
                    this.workerCount = 1200;
                }
            }
        } else if (gameName.contains("微乐")) {
            this.workerCount = 1100;
            this.queueSize = 90;
            timeoutA = 76;
            this.minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 18000;
            retryLimit = 10;
            idleMs = 0;
            waitMs = 0;
            pollMs = 0;
            if (scaleX > 2.0f) {
                this.workerCount = 1150;
            }
        } else if (gameName.contains("JJ") || gameName.contains("jj")) {
            this.workerCount = 1020;
            this.queueSize = 90;
            timeoutA = 72;
            this.minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 18000;
            retryLimit = 10;
            idleMs = 0;
            waitMs = 0;
            pollMs = 0;
            if (scaleX > 2.0f) {
                this.workerCount = 1060;
            }
        } else if (gameName.contains("多乐")) {
            this.workerCount = 900;
            this.queueSize = 90;
            timeoutA = 68;
            this.minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 18000;
            retryLimit = 10;
            idleMs = 0;
            waitMs = 0;
            pollMs = 0;
            if (scaleX > 2.0f) {
                this.workerCount = 940;
            }
        } else if (gameName.contains("心悦")) {
            this.workerCount = 1100;
            this.queueSize = 90;
            timeoutA = 76;
            this.minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 18000;
            retryLimit = 10;
            idleMs = 0;
            waitMs = 0;
            pollMs = 0;
            if (scaleX > 2.0f) {
                this.workerCount = 1150;
            }
        } else if (gameName.contains("中至麻将")) {
            if (roomType.contains("扇形")) {
                this.workerCount = 1220;
                this.queueSize = 90;
                timeoutA = 69;
                this.minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 18000;
                retryLimit = 5;
                idleMs = 0;
                waitMs = 0;
                pollMs = 0;
                if (scaleX >= 2.0f) {
                    this.workerCount = 1230;
                    timeoutA = 72;
                }
            } else {
                this.workerCount = 1250;
                this.queueSize = 90;
                timeoutA = 72;
                this.minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 18000;
                retryLimit = 5;
                idleMs = 0;
                waitMs = 0;
                pollMs = 0;
                if (scaleX >= 2.0f) {
                    this.workerCount = 1260;
                    timeoutA = scaleX >= 2.1 ? 82 : 80;
                }
            }
        } else if (gameName.contains("吉祥麻将")) {
            this.workerCount = 1100;
            this.queueSize = 90;
            timeoutA = 76;
            this.minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 18000;
            retryLimit = 10;
            idleMs = 0;
            waitMs = 0;
            pollMs = 0;
            if (scaleX > 2.0f) {
                this.workerCount = 1150;
            }
        } else if (gameName.contains("边锋老友棋牌")) {
            this.workerCount = 1120;
            this.queueSize = 90;
            timeoutA = 72;
            this.minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 18000;
            retryLimit = 10;
            idleMs = 0;
            waitMs = 0;
            pollMs = 0;
            if (scaleX >= 2.0f) {
                this.workerCount = 1130;
                timeoutA = 76;
            }
        } else {
            sp_ok = false;
        }
        Log.e("跑得快—" + gameName + "=" + roomType, "sw=" + scaleX + ",sp_min_w=" + this.workerCount);
        return sp_ok;
    }
}
