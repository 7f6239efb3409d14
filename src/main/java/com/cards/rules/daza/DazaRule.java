package com.cards.rules.daza;

import app.bomb.basea.RegionParams;

// Written from its callers (P2_Dda21Service): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class DazaRule extends RegionParams {
    public String platform = "";
    public String room = "";

    public DazaRule(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean tryPlay(float scale) {
        if (room.contains("5人21张")) {
            if (platform.contains("哥哥斗地主-微信小程序")) {
                levelCount = 5;
                phase = 21;
                phaseB = 0;
                phaseC = 105;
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
