package app.scene.one;

import app.bomb.baseb.ThreadParams;

// Written from its callers (P1_Gdy_w2Service): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class SceneOneC extends ThreadParams {
    public String platform = "";
    public String room = "";

    public SceneOneC(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean load(float scale) {
        if (room.contains("干瞪眼")) {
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
