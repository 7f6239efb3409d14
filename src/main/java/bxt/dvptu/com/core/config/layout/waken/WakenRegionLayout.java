package bxt.dvptu.com.core.config.layout.waken;

import app.bomb.basea.RegionParams;

// Written from its callers (P_WakenService): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class WakenRegionLayout extends RegionParams {
    public String platform = "";
    public String room = "";

    public WakenRegionLayout(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean tryPlay(float scale) {
        if (room.contains("挖坑")) {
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
