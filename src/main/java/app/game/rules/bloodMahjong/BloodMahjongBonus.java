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
                regionLeft = 68;
                regionTop = 102;
                regionWidth = 130;
                regionHeight = 240;
                tileHeight = 140;
                tileWidth = 46;
                spacingMin = 30;
                spacingMax = 42;
                maxTiles = 28;
                pollStep = 1;
                pollInterval = 100;
                pollTimeout = 2000;
                outputMode = 1;

                leftDirX = 1.0f;
                leftDirY = 0.0f;
                leftSpacing = 4.5f;
                leftMargin = 2.2f;
                topDirX = 0.0f;
                topDirY = 1.0f;
                topScale = 1.8f;
                topSpacing = 4.5f;
                rightDirX = 1.0f;
                rightDirY = 0.0f;
                rightScale = 1.0f;
                rightMargin = 4.0f;
                selfOffset = 0.0f;
                cardWidthRatio = 1.3f;
                cardHeightRatio = 1.42f;
            }
            isSupport = true;
        }
        else if (gameName.contains("决战血流麻将")) {
            if (roomText.contains("打拐4人28张")) {
                regionLeft = 70;
                regionTop = 102;
                regionWidth = 130;
                regionHeight = 240;
                tileHeight = 140;
                tileWidth = 46;
                spacingMin = 30;
                spacingMax = 42;
                maxTiles = 28;
                pollStep = 1;
                pollInterval = 100;
                pollTimeout = 2000;
                outputMode = 1;

                leftDirX = 1.0f;
                leftDirY = 0.0f;
                leftSpacing = 4.5f;
                leftMargin = 2.2f;
                topDirX = 0.0f;
                topDirY = 1.0f;
                topScale = 1.8f;
                topSpacing = 4.5f;
                rightDirX = 1.0f;
                rightDirY = 0.0f;
                rightScale = 1.0f;
                rightMargin = 4.0f;
                selfOffset = 0.0f;
                cardWidthRatio = 1.3f;
                cardHeightRatio = 1.42f;
            }
            isSupport = true;
        }


        return isSupport;
    }
}
