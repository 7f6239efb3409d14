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
        deckSize = 108;
        playerCount = 4;
        cardsPerPlayer = 27;
        leftoverCount = 0;
        hasBackup = true;
        detectLeft = true;
        detectTop = true;
        detectRight = true;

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
            dirX = 0;
            dirY = 1.0f;
            scale = 1.5f;
            heightRatio = 1.16f;
            spacingX = 6.9f * sw;
            spacingY = spacingX;
            topMargin = 4.8f;
            marginRatio = 1.9f;

            if (sw > 1.23) {
                spacingX = 9.4;
                spacingY = 9.4;
                marginRatio = 1.88f;
            }
            isSupport = true;
        }

        return isSupport;
    }
}
