package app.rules.com.standard;

import app.bomb.baseb.RegionOutput;

public class StandardRoundCheck extends RegionOutput {
    public String gameName = "";
    public String roomType = "";

    public StandardRoundCheck(String game, String room) {
        this.gameName = game;
        this.roomType = room;
    }

    public boolean tryStartRound(float scaleX) {
        if (!applyRules(scaleX)) {
            return false;
        }
        applyOutput();
        return true;
    }

    public boolean applyRules(float scaleX) {
        boolean sp_ok = true;
        if (gameName.contains("小程序")) {
            // mini-program builds keep the current values
        } else if (gameName.contains("哈狗游戏")) {
            if (roomType.contains("关牌2人17张")) {
                leftEdge = 75;
                centerLine = 110;
                rightEdge = 130;
                maxWidth = 240;
                topEdge = 145;
                cardHeight = 37;
                cardWidth = 26;
                cardGap = 35;
                cardTop = 48;
                scanStep = 1;
                scanPercent = 100;
                scanDelayMs = 2000;
                scanMode = 1;
            }
        } else {
            sp_ok = false;
        }
        return sp_ok;
    }
}
