package bxt.dvptu.com.c.c.a.presetc;

import app.bomb.basea.RegionParams;

// Written from its callers (P_DdzJsService): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class LandlordLayoutD extends RegionParams {
    public String platform = "";
    public String room = "";

    public LandlordLayoutD(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean apply(float scale) {
        if (room.contains("斗地主3人13张")) {
            if (platform.contains("JJ") || platform.contains("兴动棋牌") || platform.contains("心悦麻将")) {
                levelCount = 3;
                phase = 13;
                phaseB = 0;
                phaseC = 39;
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
