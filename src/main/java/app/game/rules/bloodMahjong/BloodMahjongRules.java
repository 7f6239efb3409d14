package app.game.rules.bloodMahjong;

import app.bomb.basea.RegionParams;

public class BloodMahjongRules extends RegionParams {
    public String gameName = "";
    public String roomText = "";

    public BloodMahjongRules(String name, String text) {
        gameName = name;
        roomText = text;
    }

    public boolean checkAndStart(float sw) {
        deckSize = 108;
        playerCount = 4;
        cardsPerPlayer = 27;
        leftoverCount = 1;
        hasBackup = true;
        detectLeft = true;
        detectTop = true;
        detectRight = true;

        if (roomText.contains("打拐4人28张")) {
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

        if (gameName.contains("决战血流麻将")) {
            dirX = 0;
            dirY = 1.0f;
            scale = 1.5f;
            heightRatio = 1.18f;
            spacingX = 6.8f * sw;
            spacingY = spacingX;
            topMargin = 6.2f;
            marginRatio = 2.2f;
            isSupport = true;
        }
        else if (gameName.contains("斗棋")) {
            dirX = 0;
            dirY = 1.0f;
            scale = 1.4f;
            heightRatio = 1.18f;
            spacingX = 6.8f * sw;
            spacingY = spacingX;
            topMargin = 6.2f;
            marginRatio = 2.2f;
            isSupport = true;
        }

        return isSupport;
    }
}
