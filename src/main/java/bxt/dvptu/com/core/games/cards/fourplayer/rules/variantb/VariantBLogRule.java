package bxt.dvptu.com.core.games.cards.fourplayer.rules.variantb;

import app.bomb.baseb.ThreadParams;

// Written from its callers (Ye_Cdd_r4_Service): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class VariantBLogRule extends ThreadParams {
    public String platform = "";
    public String room = "";

    public VariantBLogRule(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean checkMatch(float scale) {
        if (room.contains("锄大地4人13张")) {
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
