package app.rules.com.standard;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class QuickRuleSet extends ThreadParams {
    public String gameName = "";
    public String roomType = "";

    public QuickRuleSet(String game, String room) {
        this.gameName = game;
        this.roomType = room;
    }

    public boolean tryStartRound(float scaleX) {
        if (!roomType.contains("关牌2人17张")) {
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
        } else if (gameName.contains("哈狗游戏")) {
            timeoutB = 17;
            this.workerCount = 820;
            this.queueSize = 90;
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
        } else {
            sp_ok = false;
        }
        Log.e("二人斗地主=sw=" + scaleX, "sp_min_w=" + this.workerCount);
        return sp_ok;
    }
}
