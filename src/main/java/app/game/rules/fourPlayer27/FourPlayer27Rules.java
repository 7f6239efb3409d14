package app.game.rules.fourPlayer27;

import app.bomb.basea.RegionParams;

public class FourPlayer27Rules extends RegionParams {
    public String gameName = "";
    public String roomText = "";

    public FourPlayer27Rules(String name, String text) {
        gameName = name;
        roomText = text;
    }

    public boolean checkAndStart(float sw) {
        phaseC = 108;
        levelCount = 4;
        phase = 27;
        phaseB = 0;
        hasBackup = true;
        isLocked = true;
        isReady = true;
        isRunning = true;

        if (roomText.contains("双扣4人27张")) {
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

        if (gameName.contains("小程序")) {
            if (gameName.contains("指尖")) {
                isSupport = true;
            }
        }
        else if (gameName.contains("哈狗游戏")) {
            spMinX = 0;
            spMinY = 1.0f;
            spMaxX = 1.5f;
            spMaxY = 1.16f;
            refMinX = 6.9f * sw;
            refMinY = refMinX;
            refMaxX = 4.8f;
            refMaxY = 1.9f;

            if (sw > 1.23) {
                refMinX = 9.4;
                refMinY = 9.4;
                refMaxY = 1.88f;
            }
            isSupport = true;
        }

        return isSupport;
    }
}
