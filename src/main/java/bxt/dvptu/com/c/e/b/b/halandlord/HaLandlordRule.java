package bxt.dvptu.com.c.e.b.b.halandlord;

import app.bomb.basea.RegionParams;

// Written from its callers (Y2_Ddzhl_r4_Service): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class HaLandlordRule extends RegionParams {
    public String platform = "";
    public String room = "";

    public HaLandlordRule(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean applyIfMatch(float scale, float ratio) {
        if (room.contains("斗地主4人19张") || room.contains("斗地主4人25张")) {
            levelCount = 4;
            phase = 19;
            phaseB = 0;
            phaseC = 76;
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
        return false;
    }
}
