package bxt.dvptu.com.config.card.table.layout.rar;

import app.bomb.basea.RegionParams;

// Written from its callers (Y1_Rar_r2_Service, Y1_Rar_r3_Service): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class RarRegionConfig extends RegionParams {
    public String platform = "";
    public String room = "";

    public RarRegionConfig(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean load(float scale) {
        if (room.contains("2人5张") || room.contains("3人5张")) {
            if (platform.contains("通用")) {
                levelCount = room.contains("2人") ? 2 : 3;
                phase = 5;
                phaseB = 0;
                phaseC = 5 * levelCount;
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
