package app.game.rules.fourPlayer25;

import app.bomb.basea.RegionParams;

public class FourPlayer25Rules extends RegionParams {
    public String gameName = "";
    public String roomText = "";

    public FourPlayer25Rules(String name, String text) {
        gameName = name;
        roomText = text;
    }

    public boolean checkAndStart(float sw) {
        deckSize = 108;
        playerCount = 4;
        cardsPerPlayer = 25;
        leftoverCount = 8;
        hasBackup = true;
        detectLeft = true;
        detectTop = true;
        detectRight = true;

        if (roomText.contains("三扣一4人25张")) {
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
            dirX = 0;
            dirY = 1.0f;
            scale = 1.5f;
            heightRatio = 1.18f;
            spacingX = 6.9f * sw;
            spacingY = spacingX;
            topMargin = 4.8f;
            marginRatio = 1.88f;

            if (sw > 1.23) {
                spacingX = 9.4;
                spacingY = 9.4;
            }
            isSupport = true;
        }

        return isSupport;
    }
}
