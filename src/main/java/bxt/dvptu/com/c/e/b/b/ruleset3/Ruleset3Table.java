package bxt.dvptu.com.c.e.b.b.ruleset3;

import app.bomb.basea.RegionParams;

// Written from its callers (Y2_Wsk_r4_Service): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class Ruleset3Table extends RegionParams {
    public String platform = "";
    public String room = "";

    public Ruleset3Table(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean load(float scale) {
        if (room.contains("4人27张")) {
            levelCount = 4;
            phase = 27;
            phaseB = 0;
            phaseC = 108;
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
