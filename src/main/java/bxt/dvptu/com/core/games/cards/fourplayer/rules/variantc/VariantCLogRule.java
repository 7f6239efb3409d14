package bxt.dvptu.com.core.games.cards.fourplayer.rules.variantc;

import app.bomb.baseb.ThreadParams;

// Written from its callers (Ye_Gz_r4_Service): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class VariantCLogRule extends ThreadParams {
    public String platform = "";
    public String room = "";

    public VariantCLogRule(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean matches(float scale) {
        if (room.contains("拱猪4人13张")) {
            if (platform.contains("通用")) {
                timeoutB = 13;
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
