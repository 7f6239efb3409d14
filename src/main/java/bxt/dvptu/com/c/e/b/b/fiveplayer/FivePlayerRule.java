package bxt.dvptu.com.c.e.b.b.fiveplayer;

import app.bomb.basea.RegionParams;

// Written from its callers (Y2_Dda_r5_Service): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class FivePlayerRule extends RegionParams {
    public String platform = "";
    public String room = "";

    public FivePlayerRule(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean applyIfMatch(float scale) {
        if (room.contains("打大A")) {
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
