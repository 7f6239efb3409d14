/*
 * Prepares region parameters for the 28-card room. tryStart writes fixed phase and flag fields,
 * then checks the room tag, then checks the platform through prepare. applyRegion is called only
 * when both checks pass.
 */
package app.rules.second;

import app.bomb.basea.RegionParams;

//===适用: /打滚/4人28张===
public class TableConfigC extends RegionParams {
    public String platform = "";
    public String roomTag = "";

    public TableConfigC(String p, String room) {
        platform = p;
        roomTag = room;
    }

    /**
     * These fields are written before the room check, so they change even when tryStart returns
     * false.
     */
    public boolean tryStart(float s) {
        phaseC = 110;
        levelCount = 4;
        phase = 27;
        phaseB = 1;
        hasBackup = true;
        isLocked = true;
        isReady = true;
        isRunning = true;
        if (roomTag.contains("打滚4人28张")) {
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
     * Only names containing 斗棋 are accepted, mini-program or not, and both get the same values.
     * With s = 2, refMinX = refMinY = 13.6.
     */
    public boolean prepare(float s) {
        if (platform.contains("小程序")) {
            if (platform.contains("斗棋")) {
                spMinX = 0;
                spMinY = 1;
                spMaxX = 1.4f;
                spMaxY = 1.18f;
                // Only the two ref minimum fields scale with s. The rest are constants shared by
                // both accepted branches.
                refMinY = refMinX = s * 6.8f;
                refMaxX = 6.2f;
                refMaxY = 2.20f;
            } else {
                return false;
            }
        } else if (platform.contains("斗棋") ) {
            spMinX = 0;
            spMinY = 1;
            spMaxX = 1.4f;
            spMaxY = 1.18f;
            refMinY = refMinX = s * 6.8f;
            refMaxX = 6.2f;
            refMaxY = 2.20f;
        } else {
            return false;
        }
        return true;
    }
}
