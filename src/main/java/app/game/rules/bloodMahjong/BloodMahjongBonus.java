package app.game.rules.bloodMahjong;

import app.bomb.baseb.RegionOutput;

public class BloodMahjongBonus extends RegionOutput {
    public String gameName = "";
    public String roomText = "";

    public BloodMahjongBonus(String name, String text) {
        gameName = name;
        roomText = text;
    }

    public boolean checkAndStart(float sw) {
        if (applyRules(sw)) {
            applyOutput();
            return true;
        }

        return false;
    }

    public boolean applyRules(float sw) {
        boolean isSupport = false;

        if (gameName.contains("斗棋")) {
            if (roomText.contains("打拐4人28张")) {
                cropX = 68;
                cropY = 102;
                cropW = 130;
                thickness = 240;
                margin = 140;
                padding = 46;
                lineStart = 30;
                lineEnd = 42;
                cropH = 28;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 1;

                rowA0 = 1.0f;
                rowA1 = 0.0f;
                rowA2 = 4.5f;
                rowA3 = 2.2f;
                rowA4 = 0.0f;
                rowB0 = 1.0f;
                rowB1 = 1.8f;
                rowB2 = 4.5f;
                rowB3 = 1.0f;
                rowB4 = 0.0f;
                rowC0 = 1.0f;
                rowC1 = 4.0f;
                rowC2 = 0.0f;
                rowC3 = 1.3f;
                rowC4 = 1.42f;
            }
            isSupport = true;
        }
        else if (gameName.contains("决战血流麻将")) {
            if (roomText.contains("打拐4人28张")) {
                cropX = 70;
                cropY = 102;
                cropW = 130;
                thickness = 240;
                margin = 140;
                padding = 46;
                lineStart = 30;
                lineEnd = 42;
                cropH = 28;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 1;

                rowA0 = 1.0f;
                rowA1 = 0.0f;
                rowA2 = 4.5f;
                rowA3 = 2.2f;
                rowA4 = 0.0f;
                rowB0 = 1.0f;
                rowB1 = 1.8f;
                rowB2 = 4.5f;
                rowB3 = 1.0f;
                rowB4 = 0.0f;
                rowC0 = 1.0f;
                rowC1 = 4.0f;
                rowC2 = 0.0f;
                rowC3 = 1.3f;
                rowC4 = 1.42f;
            }
            isSupport = true;
        }


        return isSupport;
    }
}
