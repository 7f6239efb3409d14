package bxt.dvptu.com.core.config.layout.ddzbai;

import app.bomb.basea.RegionParams;

// Written from its callers (P_DdzBaiService): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class BaiRegionLayout extends RegionParams {
    public String platform = "";
    public String room = "";

    public BaiRegionLayout(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean scoreHand(float scale) {
        if (room.contains("斗地主3人17张")) {
            if (platform.contains("QQ游戏欢乐斗地主腾讯")) {
                levelCount = 3;
                phase = 17;
                phaseB = 0;
                phaseC = 51;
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
