package bxt.dvptu.com.core.game.base.layout.rules;

import app.bomb.baseb.ThreadParams;

// Written from its callers (Y1_Gdy_r3_Service, Y1_Gdy_r4_Service): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class HandRule extends ThreadParams {
    public String platform = "";
    public String room = "";

    public HandRule(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean tryApply(float scale) {
        if (room.contains("3人5张") || room.contains("4人5张")) {
            if (platform.contains("通用")) {
                timeoutB = 5;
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
