package com.game.scoring.ruleset1;

import app.bomb.basea.RegionParams;

// Written from its callers (P2_Pymp27Service): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class HandScorerA extends RegionParams {
    public String platform = "";
    public String room = "";

    public HandScorerA(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean tryApply(float scale) {
        if (room.contains("刨幺4人27张")) {
            if (platform.contains("兴动棋牌") || platform.contains("吉祥麻将") || platform.contains("微乐") || platform.contains("心悦麻将") || platform.contains("新科乐棋牌")) {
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
        }
        return false;
    }
}
