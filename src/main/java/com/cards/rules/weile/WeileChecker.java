package com.cards.rules.weile;

import app.bomb.baseb.ThreadParams;

// Written from its callers (P2_Eqw28Service): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class WeileChecker extends ThreadParams {
    public String platform = "";
    public String room = "";

    public WeileChecker(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean tryApply(float scale) {
        if (room.contains("3人28张")) {
            if (platform.contains("微乐")) {
                timeoutB = 28;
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
