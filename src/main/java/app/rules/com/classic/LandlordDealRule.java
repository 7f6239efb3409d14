package app.rules.com.classic;

import app.bomb.basea.RegionParams;

// Written from its callers (P_DdzErMbSpeService, P_DdzErService): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class LandlordDealRule extends RegionParams {
    public String platform = "";
    public String room = "";

    public LandlordDealRule(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean tryPlay(float scale) {
        if (room.contains("斗地主2人17张")) {
            if (platform.contains("JJ") || platform.contains("中至麻将") || platform.contains("兴动棋牌") || platform.contains("吉祥麻将") || platform.contains("哈狗游戏") || platform.contains("心悦麻将") || platform.contains("边锋老友棋牌") || platform.contains("闲来麻将广东地区")) {
                levelCount = 2;
                phase = 17;
                phaseB = 0;
                phaseC = 34;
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
