package app.game.rules.bloodMahjong;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class BloodMahjongChannel extends ThreadParams {
    public String gameName = "";
    public String roomText = "";

    public BloodMahjongChannel(String name, String text) {
        gameName = name;
        roomText = text;
    }

    public boolean checkAndStart(float sw) {
        if (roomText.contains("打拐4人28张")) {
            if (applyRules(sw)) {
                applyParams();
                return true;
            }

            return false;
        }

        return false;
    }

    public boolean applyRules(float sw) {
        boolean isSupport = false;

        if (gameName.contains("决战血流麻将")) {
            handSize = 27;
            variant = 1;
            spMinWidth = 1200;
            matchThreshold = 90;
            cardWidth = 75;
            scanStep = 1;
            scanInterval = 100;
            scanTimeout = 20000;
            widthTolerance = 10;
            if (sw >= 2.0f) {
                spMinWidth = 1230;
            }
            isSupport = true;
        }
        else if (gameName.contains("斗棋")) {
            handSize = 27;
            variant = 1;
            spMinWidth = 1230;
            matchThreshold = 90;
            cardWidth = 75;
            scanStep = 1;
            scanInterval = 100;
            scanTimeout = 20000;
            widthTolerance = 10;
            if (sw >= 2.0f) {
                spMinWidth = 1200;
            }
            isSupport = true;
        }

        Log.e("双扣=sw=" + sw, "sp_min_w=" + spMinWidth);

        return isSupport;
    }
}
