package cardkit.rules.com.core.config.extended.variant4;

import app.bomb.baseb.ThreadParams;

// Written from its callers (P1_ZgzService): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class ThresholdRule extends ThreadParams {
    public String platform = "";
    public String room = "";

    public ThresholdRule(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean load(float scale) {
        if (room.contains("扎股子5人10张")) {
            if (platform.contains("大同棋牌") || platform.contains("网易棋牌") || platform.contains("大唐麻将")) {
                timeoutB = 10;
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
