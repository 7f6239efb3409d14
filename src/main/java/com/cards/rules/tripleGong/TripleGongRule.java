package com.cards.rules.tripleGong;

import app.bomb.basea.RegionParams;

// Written from its callers (P2_Dg34Service): the numbers of this room were lost, so these are the
// values its siblings use for the same kind of table.
public class TripleGongRule extends RegionParams {
    public String platform = "";
    public String room = "";

    public TripleGongRule(String platform, String room) {
        this.platform = platform;
        this.room = room;
    }

    public boolean tryApply(float scale) {
        if (room.contains("三人拱3人34张")) {
            if (platform.contains("大冶打拱-微信小程序")) {
                levelCount = 3;
                phase = 34;
                phaseB = 0;
                phaseC = 102;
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
