package cardkit.rules.com.core.config.extended.variant4;

import app.bomb.basea.RegionParams;

// Written from its callers (P1_ZgzService): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class ActionRule extends RegionParams {
    public String platform = "";
    public String room = "";

    public ActionRule(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean load(float scale) {
        if (room.contains("扎股子5人10张")) {
            if (platform.contains("大同棋牌") || platform.contains("网易棋牌") || platform.contains("大唐麻将")) {
                levelCount = 5;
                phase = 10;
                phaseB = 0;
                phaseC = 50;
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
