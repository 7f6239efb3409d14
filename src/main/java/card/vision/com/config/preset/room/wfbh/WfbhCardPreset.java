package card.vision.com.config.preset.room.wfbh;

import app.bomb.baseb.ThreadParams;

// Written from its callers (P4_Bh_wfbhService): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class WfbhCardPreset extends ThreadParams {
    public String platform = "";
    public String room = "";

    public WfbhCardPreset(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean apply(float scale) {
        if (room.contains("潍坊保皇5人40张")) {
            if (platform.contains("多乐") || platform.contains("微乐")) {
                timeoutB = 40;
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
