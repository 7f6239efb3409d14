package app.game.rules.fourPlayer25;

import app.bomb.baseb.RegionOutput;

public class FourPlayer25Bonus extends RegionOutput {
    public String gameName = "";
    public String roomText = "";

    public FourPlayer25Bonus(String name, String text) {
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

        if (gameName.contains("小程序")) {
            if (gameName.contains("指尖")) {
                isSupport = true;
            }
        }
        else if (gameName.contains("哈狗游戏")) {
            if (roomText.contains("三扣一4人25张")) {
                regionLeft = 70;
                regionTop = 109;
                regionWidth = 130;
                regionHeight = 240;
                tileHeight = 140;
                tileWidth = 46;
                spacingMin = 25;
                spacingMax = 35;
                maxTiles = 28;
                pollStep = 1;
                pollInterval = 100;
                pollTimeout = 2000;
                outputMode = 1;

                leftDirX = 1.0f;
                leftDirY = 0.0f;
                leftSpacing = 8.0f;
                leftMargin = 3.0f;
                topDirX = 0.0f;
                topDirY = 1.0f;
                topScale = 1.5f;
                topSpacing = 8.0f;
                rightDirX = 1.0f;
                rightDirY = 0.0f;
                rightScale = 1.0f;
                rightMargin = 3.5f;
                selfOffset = 0.0f;
                cardWidthRatio = 1.3f;
                cardHeightRatio = 1.2f;
            }
            isSupport = true;
        }
        return isSupport;
    }
}
