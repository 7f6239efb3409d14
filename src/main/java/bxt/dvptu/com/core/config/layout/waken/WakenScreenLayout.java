package bxt.dvptu.com.core.config.layout.waken;

import app.bomb.baseb.ThreadParams;

// Written from its callers (P_WakenService): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class WakenScreenLayout extends ThreadParams {
    public String platform = "";
    public String room = "";

    public WakenScreenLayout(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean tryPlay(float scale) {
        if (room.contains("挖坑")) {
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
        return false;
    }
}
