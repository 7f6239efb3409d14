package com.cards.rules.weile;

import app.bomb.basea.RegionParams;

// Written from its callers (P2_Eqw28Service): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class WeileRule extends RegionParams {
    public String platform = "";
    public String room = "";

    public WeileRule(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean tryApply(float scale) {
        if (room.contains("3人28张")) {
            if (platform.contains("微乐")) {
                levelCount = 3;
                phase = 28;
                phaseB = 0;
                phaseC = 84;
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
