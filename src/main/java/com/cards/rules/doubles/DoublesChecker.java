package com.cards.rules.doubles;

import app.bomb.baseb.ThreadParams;

// Written from its callers (P2_SkEr27Service): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class DoublesChecker extends ThreadParams {
    public String platform = "";
    public String room = "";

    public DoublesChecker(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean tryPlay(float scale) {
        if (room.contains("双扣2人27张")) {
            if (platform.contains("玉海楼")) {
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
