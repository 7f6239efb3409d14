package app.rules.com.fast;

import app.bomb.basea.RegionParams;

public class FastRuleSet extends RegionParams {
    public String gameName = "";
    public String roomType = "";

    public FastRuleSet(String game, String room) {
        this.gameName = game;
        this.roomType = room;
    }

    public boolean tryStartRound(float scaleX) {
        if (roomType.contains("15张")) {
            phaseC = 45;
            levelCount = 3;
            phase = 15;
        } else {
            phaseC = 48;
            levelCount = 3;
            phase = 16;
        }
        phaseB = 0;
        hasBackup = false;
        isLocked = true;
        isReady = true;
        if (roomType.contains("跑的快2人16张") || roomType.contains("跑的快2人15张")) {
            if (!applyRules(scaleX)) {
                return false;
            }
            applyRegion();
            return true;
        }
        return false;
    }

    public boolean applyRules(float scaleX) {
        if (gameName.contains("小程序")) {
            if (gameName.contains("牵手跑的快")) {
                spMinX = 0;
                spMinY = 1.0;
                spMaxX = 1.7f;
                spMaxY = 1.2f;
                refMinX = 2;
                refMinY = 7.5;
                refMaxX = 7.7f;
                refMaxY = 2.3f;
            }
        } else if (gameName.contains("微乐")) {
            spMinX = 0;
            spMinY = 1.0;
            spMaxX = 1.7f;
            spMaxY = 1.2f;
            backupMinX = 0;
            backupMinY = 0;
            backupMaxX = 0;
            backupMaxY = 0;
            refMinY = refMinX = scaleX * 8f;
            refMaxX = 24;
            refMaxY = 3;
        } else if (gameName.contains("JJ") || gameName.contains("jj")) {
            spMinX = 0;
            spMinY = 1.0;
            spMaxX = 1.43f;
            spMaxY = 1.2f;
            backupMinX = 0;
            backupMinY = 0;
            backupMaxX = 0;
            backupMaxY = 0;
            refMinY = refMinX = scaleX * 6f;
            refMaxX = 6.6f;
            refMaxY = 2;
        } else if (gameName.contains("多乐")) {
            spMinX = 0;
            spMinY = 1.0;
            spMaxX = 1.5;
            spMaxY = 1.18f;
            backupMinX = 0;
            backupMinY = 0;
            backupMaxX = 0;
            backupMaxY = 0;
            refMinX = 5.5;
            refMinY = 5.5;
            refMaxX = 4.8f;
            refMaxY = 1.92f;
        } else if (gameName.contains("心悦")) {
            spMinX = 0;
            spMinY = 1.0;
            spMaxX = 1.7f;
            spMaxY = 1.2f;
            backupMinX = 0;
            backupMinY = 0;
            backupMaxX = 0;
            backupMaxY = 0;
            refMinY = refMinX = scaleX * 6.5f;
            refMaxX = 16;
            refMaxY = 3;
        } else if (gameName.contains("中至麻将")) {
            if (roomType.contains("扇形")) {
                spMinX = 0;
                spMinY = 1.0;
                spMaxX = 1.6f;
                spMaxY = 1.18f;
                refMinY = refMinX = scaleX * 4.0;
                refMaxX = 4.8f;
                refMaxY = 2.4f;
            } else {
                spMinX = 0;
                spMinY = 1.0;
                spMaxX = 1.6f;
                spMaxY = 1.2f;
                refMinY = refMinX = scaleX * 4.0;
                refMaxX = 4.8f;
                refMaxY = 2.3f;
                if (scaleX >= 1.125) {
                    spMaxX = 1.6f;
                }
            }
        } else if (gameName.contains("吉祥麻将")) {
            spMinX = 0;
            spMinY = 1.0;
            spMaxX = 1.7f;
            spMaxY = 1.2f;
            refMinY = refMinX = scaleX * 8f;
            refMaxX = 6.5f;
            refMaxY = 2;
        } else if (gameName.contains("边锋老友棋牌")) {
            spMinX = 0;
            spMinY = 1.0;
            spMaxX = 1.5;
            spMaxY = 1.2f;
            refMinX = 2f * scaleX;
            refMinY = scaleX * 8f;
            refMaxX = 8;
            refMaxY = 2.7f;
        } else {
            return false;
        }
        return true;
    }
}
