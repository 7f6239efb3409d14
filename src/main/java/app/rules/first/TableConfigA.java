package app.rules.first;

import app.bomb.basea.RegionParams;

//===适用: /打滚/4人27张===
public class TableConfigA extends RegionParams {
    public String platform = "";
    public String roomTag = "";

    public TableConfigA(String p, String room) {
        platform = p;
        roomTag = room;
    }

    /**
     * These fields are set before the room check, so they change even when this returns false.
     * Only a matching room tag reaches prepare and applyRegion.
     */
    public boolean tryStart(float s) {
        phaseC = 108;
        levelCount = 4;
        phase = 27;
        phaseB = 0;
        hasBackup = true;
        isLocked = true;
        isReady = true;
        isRunning = true;
        if (roomTag.contains("打滚4人27张")) {
            if (prepare(s)) {
                applyRegion();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Order matters: a mini-program name must also contain 斗棋, 决战血流麻将 gets its own values, and 斗棋
     * or 星耀 fall through to the shared ones. With s = 2, refMinX = refMinY = 13.6 here, or 14.4
     * for 决战血流麻将.
     */
    public boolean prepare(float s) {
        if (platform.contains("小程序")) {
            if (!platform.contains("斗棋")) {
                return false;
            }
        } else if (platform.contains("决战血流麻将") ) {
            spMinX = 0;
            spMinY = 1;
            spMaxX = 1.5f;
            spMaxY = 1.18f;
            refMinY = refMinX = s * 7.2f;
            refMaxX = 8.2f;
            refMaxY = 2.13f;
            return true;
        } else if (!platform.contains("斗棋") && !platform.contains("星耀")) {
            return false;
        }
        spMinX = 0;
        spMinY = 1;
        spMaxX = 1.4f;
        spMaxY = 1.18f;
        refMinY = refMinX = s * 6.8f;
        refMaxX = 6.2f;
        refMaxY = 2.20f;
        return true;
    }
}
