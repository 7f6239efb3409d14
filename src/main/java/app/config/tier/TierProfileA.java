package app.config.tier;

import app.bomb.basea.RegionParams;

// Written from its callers (P4_Gj_dwesyService): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class TierProfileA extends RegionParams {
    public String platform = "";
    public String room = "";

    public TierProfileA(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean apply(float scale) {
        if (room.contains("6人33张")) {
            if (platform.contains("多乐") || platform.contains("微乐")) {
                levelCount = 6;
                phase = 33;
                phaseB = 0;
                phaseC = 198;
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
