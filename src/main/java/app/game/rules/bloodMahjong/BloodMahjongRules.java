package app.game.rules.bloodMahjong;

import app.bomb.basea.RegionParams;

public class BloodMahjongRules extends RegionParams {
    public String gameName = "";
    public String roomText = "";

    public BloodMahjongRules(String name, String text) {
        gameName = name;
        roomText = text;
    }

    public boolean checkAndStart(float sw) {
        phaseC = 108;
        levelCount = 4;
        phase = 27;
        phaseB = 1;
        hasBackup = true;
        isLocked = true;
        isReady = true;
        isRunning = true;

        if (roomText.contains("打拐4人28张")) {
            if (applyRules(sw)) {
                applyRegion();
                return true;
            }

            return false;
        }

        return false;
    }

    public boolean applyRules(float sw) {
        boolean isSupport = false;

        if (gameName.contains("决战血流麻将")) {
            spMinX = 0;
            spMinY = 1.0f;
            spMaxX = 1.5f;
            spMaxY = 1.18f;
            refMinX = 6.8f * sw;
            refMinY = refMinX;
            refMaxX = 6.2f;
            refMaxY = 2.2f;
            isSupport = true;
        }
        else if (gameName.contains("斗棋")) {
            spMinX = 0;
            spMinY = 1.0f;
            spMaxX = 1.4f;
            spMaxY = 1.18f;
            refMinX = 6.8f * sw;
            refMinY = refMinX;
            refMaxX = 6.2f;
            refMaxY = 2.2f;
            isSupport = true;
        }

        return isSupport;
    }
}
