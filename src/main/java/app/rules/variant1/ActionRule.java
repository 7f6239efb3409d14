package app.rules.variant1;

import app.bomb.basea.RegionParams;

// Written from its callers (P_Hs_w34567Service): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class ActionRule extends RegionParams {
    public String platform = "";
    public String room = "";

    public ActionRule(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean tryAction(float scale) {
        if (room.contains("4人-8张")) {
            if (platform.contains("心悦麻将")) {
                levelCount = 4;
                phase = 8;
                phaseB = 0;
                phaseC = 32;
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
