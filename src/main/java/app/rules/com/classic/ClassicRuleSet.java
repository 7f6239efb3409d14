package app.rules.com.classic;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class ClassicRuleSet extends ThreadParams {
    public String gameName = "";
    public String roomType = "";

    public ClassicRuleSet(String game, String room) {
        this.gameName = game;
        this.roomType = room;
    }

    public boolean tryStartRound(float scaleX) {
        if (!roomType.contains("斗地主2人17张")) {
            return false;
        }
        if (!applyRules(scaleX)) {
            return false;
        }
        applyParams();
        return true;
    }

    public boolean applyRules(float scaleX) {
        boolean sp_ok = true;
        if (gameName.contains("小程序")) {
            // mini-program builds keep the current values
        } else if (gameName.contains("微乐")) {
            timeoutB = 17;
            this.workerCount = 1150;
            this.queueSize = 90;
            timeoutA = 76;
            this.minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;
            idleMs = 40;
            waitMs = 30;
            pollMs = 500;
            if (scaleX > 2.0f) {
                this.workerCount = 1200;
            }
        } else if (gameName.contains("JJ") || gameName.contains("jj")) {
            timeoutB = 17;
            this.workerCount = 1140;
            queueSize = 90;
            timeoutA = 73;
            this.minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;
            idleMs = 25;
            waitMs = 30;
            pollMs = 500;
            if (scaleX > 2.0f) {
                this.workerCount = 1200;
            }
        } else if (gameName.contains("兴动")) {
            timeoutB = 17;
            this.workerCount = 1150;
            queueSize = 90;
            timeoutA = 76;
            this.minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;
            idleMs = 40;
            waitMs = 45;
            pollMs = 800;
            if (scaleX >= 2.0f) {
                this.workerCount = 1200;
            }
        } else if (gameName.contains("心悦")) {
            timeoutB = 17;
            this.workerCount = 1150;
            queueSize = 90;
            timeoutA = 76;
            this.minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;
            idleMs = 30;
            waitMs = 40;
            pollMs = 800;
            if (scaleX >= 2.0f) {
                this.workerCount = 1200;
            }
        } else if (gameName.contains("大唐麻将")) {
            timeoutB = 17;
            this.workerCount = 900;
            queueSize = 90;
            timeoutA = 74;
            this.minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;
            idleMs = 25;
            waitMs = 35;
            pollMs = 300;
            if (scaleX > 2.0f) {
                this.workerCount = 950;
            }
        } else if (gameName.contains("哈狗游戏")) {
            timeoutB = 17;
            this.workerCount = 800;
            queueSize = 90;
            timeoutA = 50;
            this.minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 15000;
            retryLimit = 10;
            idleMs = 35;
            waitMs = 85;
            pollMs = 300;
            if (scaleX > 2.0f) {
                this.workerCount = 830;
            }
        } else if (gameName.contains("中至麻将")) {
            this.workerCount = 1050;
            this.queueSize = 90;
            timeoutA = 78;
            this.minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 18000;
            retryLimit = 5;
            idleMs = 45;
            waitMs = 50;
            pollMs = 500;
            if (scaleX > 2.0f) {
                this.workerCount = 1070;
            }
        } else if (gameName.contains("吉祥麻将")) {
            timeoutB = 17;
            this.workerCount = 1150;
            queueSize = 90;
            timeoutA = 76;
            this.minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;
            idleMs = 30;
            waitMs = 40;
            pollMs = 800;
            if (scaleX >= 2.0f) {
                this.workerCount = 1200;
            }
        } else if (gameName.contains("边锋老友棋牌")) {
            timeoutB = 17;
            this.workerCount = 1200;
            queueSize = 90;
            timeoutA = 74;
            this.minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;
            idleMs = 50;
            waitMs = 40;
            pollMs = 500;
            if (scaleX >= 2.0f) {
                this.workerCount = 1220;
                timeoutA = 78;
            }
        } else if (gameName.contains("闲来麻将") && gameName.contains("广东")) {
            timeoutB = 17;
            this.workerCount = 1100;
            queueSize = 90;
            timeoutA = 67;
            this.minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;
            idleMs = 30;
            waitMs = 40;
            pollMs = 500;
            if (scaleX >= 2.0f) {
                this.workerCount = 1160;
                timeoutA = 68;
            }
        } else {
            sp_ok = false;
        }
        Log.e("二人斗地主=sw=" + scaleX, "sp_min_w=" + this.workerCount);
        return sp_ok;
    }
}
