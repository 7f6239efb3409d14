package com.game.scoring.ruleset1;

import app.bomb.baseb.ThreadParams;

// Written from its callers (P2_Pymp27Service): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class HandScorerC extends ThreadParams {
    public String platform = "";
    public String room = "";

    public HandScorerC(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean tryApply(float scale) {
        if (room.contains("刨幺4人27张")) {
            if (platform.contains("兴动棋牌") || platform.contains("吉祥麻将") || platform.contains("微乐") || platform.contains("心悦麻将") || platform.contains("新科乐棋牌")) {
                timeoutB = 27;
                workerCount = 1200;
                queueSize = 90;
                timeoutA = 72;
                minWorkers = 1;
                maxWorkers = 100;
                stepWorkers = 20000;
                retryLimit = 10;
                idleMs = 25;
                waitMs = 35;
                pollMs = 500;
                applyParams();
                return true;
            }
        }
        return false;
    }
}
