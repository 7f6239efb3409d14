package recognition.config.com.game.layout.params.cbdg;

import app.bomb.basea.RegionParams;

//===适用: /打滚/4人27张===
public class CbdgRegionConfig extends RegionParams {
    public String platform = "";
    public String roomTag = "";

    public CbdgRegionConfig(String platformName, String room) {
        platform = platformName;
        roomTag = room;
    }

    /**
     * As in TableConfigA, these are set before the room check and stay set when it returns false.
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
     * A mini-program needs 斗棋, and 楚天游 has its own values. A 斗棋 name that is not a mini-program is
     * rejected. With s = 2, refMinX = refMinY is 13.6 for the mini-program and 13.8 for 楚天游.
     */
    public boolean prepare(float s) {
        if (platform.contains("小程序")) {
            if (platform.contains("斗棋")) {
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
        } else if (platform.contains("楚天游") ) {
            spMinX = 0;
            spMinY = 1;
            spMaxX = 1.4f;
            spMaxY = 1.18f;
            refMinY = refMinX = s * 6.9f;
            refMaxX = 8;
            refMaxY = 2;
        } else {
            return false;
        }
        return true;
    }
}
