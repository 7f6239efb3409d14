package bxt.dvptu.com.c.e.b.b.ruleset4;

import app.bomb.baseb.ThreadParams;

// Written from its callers (Y2_Xtqf_r4_Service): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class Ruleset4Bot extends ThreadParams {
    public String platform = "";
    public String room = "";

    public Ruleset4Bot(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean load(float scale) {
        if (room.contains("仙桃千分4人27张") || room.contains("仙桃千分4人28张")) {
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
        return false;
    }
}
