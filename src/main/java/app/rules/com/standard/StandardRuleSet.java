package app.rules.com.standard;

import app.bomb.basea.RegionParams;

public class StandardRuleSet extends RegionParams {
    public String gameName = "";
    public String roomType = "";

    public StandardRuleSet(String game, String room) {
        this.gameName = game;
        this.roomType = room;
    }

    public boolean tryStartRound(float scaleX) {
        levelCount = 3;
        phase = 17;
        phaseB = 3;
        hasBackup = true;
        isLocked = true;
        isReady = true;
        if (!roomType.contains("关牌2人17张")) {
            return false;
        }
        if (!applyRules(scaleX)) {
            return false;
        }
        applyRegion();
        return true;
    }

    public boolean applyRules(float scaleX) {
        if (gameName.contains("小程序")) {
            // mini-program builds keep the current values
        } else if (gameName.contains("哈狗游戏")) {
            spMinX = 0;
            spMinY = 1.0;
            spMaxX = 1.5;
            spMaxY = 1.2f;
            backupMinX = scaleX * 8f;
            backupMinY = 1.5;
            backupMaxX = 6;
            backupMaxY = 2.7f;
            refMinX = 4;
            refMinY = 6;
            refMaxX = 4.2f;
            refMaxY = 2.1f;
        } else {
            return false;
        }
        return true;
    }
}
