package card.vision.com.config.preset.room.wfbh;

import app.bomb.basea.RegionParams;

// Written from its callers (P4_Bh_wfbhService): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class WfbhRegionPreset extends RegionParams {
    public String platform = "";
    public String room = "";

    public WfbhRegionPreset(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean apply(float scale) {
        if (room.contains("潍坊保皇5人40张")) {
            if (platform.contains("多乐") || platform.contains("微乐")) {
                levelCount = 5;
                phase = 40;
                phaseB = 0;
                phaseC = 200;
                hasBackup = true;
                isLocked = true;
                isReady = true;
                isRunning = true;
                spMinX = 0;
                spMinY = 1.0;
                spMaxX = 1.6f;
                spMaxY = 1.2f;
                backupMinX = 3.2f;
                backupMinY = 1.5;
                backupMaxX = 0;
                backupMaxY = 9;
                refMinX = 7f * scale;
                refMinY = 7f * scale;
                refMaxX = 11;
                refMaxY = 2.5f;
                applyRegion();
                return true;
            }
        }
        return false;
    }
}
