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
                cropX = 75;
                cropY = 110;
                cropW = 130;
                thickness = 240;
                margin = 145;
                padding = 37;
                lineStart = 26;
                lineEnd = 35;
                cropH = 48;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 1;
            }
        } else {
            sp_ok = false;
        }
        return sp_ok;
    }
}
