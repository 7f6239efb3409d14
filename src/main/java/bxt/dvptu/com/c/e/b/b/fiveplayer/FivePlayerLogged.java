package bxt.dvptu.com.c.e.b.b.fiveplayer;

import app.bomb.baseb.ThreadParams;

// Written from its callers (Y2_Dda_r5_Service): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class FivePlayerLogged extends ThreadParams {
    public String platform = "";
    public String room = "";

    public FivePlayerLogged(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean playWithLog(float scale) {
        if (room.contains("打大A")) {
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
