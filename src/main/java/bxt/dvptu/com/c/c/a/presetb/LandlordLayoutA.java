package bxt.dvptu.com.c.c.a.presetb;

import app.bomb.basea.RegionParams;

// Written from its callers (P_Ddz8eService): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class LandlordLayoutA extends RegionParams {
    public String platform = "";
    public String room = "";

    public LandlordLayoutA(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean apply(float scale) {
        if (room.contains("斗地主")) {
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
