package app.game.rules.miniProgram;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class MiniProgramChannel extends ThreadParams {
    public String gameName = "";
    public String roomText = "";

    public MiniProgramChannel(String name, String text) {
        gameName = name;
        roomText = text;
    }

    public boolean checkAndStart(float sw) {
        if (roomText.contains("双扣4人27张")) {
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
        if (gameName.contains("小程序")) {
            if (gameName.contains("指尖")) {
                isSupport = true;
            }
        }
        else if (gameName.contains("微乐")) {
            handSize = 27;
            spMinWidth = 1170;
            matchThreshold = 90;
            cardWidth = 69;
            scanStep = 1;
            scanInterval = 100;
            scanTimeout = 20000;
            widthTolerance = 10;
            if (sw >= 2.0f) {
                spMinWidth = 1200;
            }
            isSupport = true;
        }
        else if (gameName.contains("JJ") || gameName.contains("jj")) {
            handSize = 17;
            spMinWidth = 1140;
            matchThreshold = 90;
            cardWidth = 72;
            scanStep = 1;
            scanInterval = 100;
            scanTimeout = 20000;
            widthTolerance = 10;
            if (sw > 2.0f) {
                spMinWidth = 1200;
            }
            isSupport = true;
        }
        else if (gameName.contains("浙江游戏大厅")) {
            handSize = 27;
            spMinWidth = 1170;
            matchThreshold = 90;
            cardWidth = 60;
            scanStep = 1;
            scanInterval = 100;
            scanTimeout = 20000;
            widthTolerance = 10;
            if (sw >= 2.0f) {
                spMinWidth = 1200;
            }
            isSupport = true;
        }
        else if (gameName.contains("哈狗游戏")) {
            handSize = 27;
            spMinWidth = 1050;
            matchThreshold = 90;
            cardWidth = 48;
            scanStep = 1;
            scanInterval = 100;
            scanTimeout = 20000;
            widthTolerance = 10;
            if (sw >= 2.0f) {
                spMinWidth = 1060;
            }
            isSupport = true;
        }
        else if (gameName.contains("宝宝浙江")) {
            handSize = 27;
            spMinWidth = 1050;
            matchThreshold = 90;
            cardWidth = 54;
            scanStep = 1;
            scanInterval = 100;
            scanTimeout = 20000;
            widthTolerance = 5;
            if (sw >= 2.0f) {
                spMinWidth = 1100;
            }
            isSupport = true;
        }
        else if (gameName.contains("宝宝麻将")) {
            handSize = 27;
            spMinWidth = 1200;
            matchThreshold = 90;
            cardWidth = 53;
            scanStep = 1;
            scanInterval = 100;
            scanTimeout = 20000;
            widthTolerance = 5;
            if (sw >= 2.0f) {
                spMinWidth = 1200;
            }
            isSupport = true;
        }
        else if (gameName.contains("宁波游戏大厅")) {
            handSize = 27;
            spMinWidth = 1080;
            matchThreshold = 90;
            cardWidth = 52;
            scanStep = 1;
            scanInterval = 100;
            scanTimeout = 20000;
            widthTolerance = 2;
            if (sw >= 2.0f) {
                spMinWidth = 1100;
            }
            isSupport = true;
        }
        else if (gameName.contains("玉海楼")) {
            handSize = 27;
            spMinWidth = 1150;
            matchThreshold = 90;
            cardWidth = 48;
            scanStep = 1;
            scanInterval = 100;
            scanTimeout = 20000;
            widthTolerance = 2;
            if (sw >= 2.0f) {
                spMinWidth = 1160;
            }
            isSupport = true;
        }
        else if (gameName.contains("哈灵")) {
            handSize = 27;
            spMinWidth = 1050;
            matchThreshold = 90;
            cardWidth = 57;
            scanStep = 1;
            scanInterval = 100;
            scanTimeout = 20000;
            widthTolerance = 10;
            gapMin = 25;
            gapMax = 35;
            waitTime = 600;
            isSupport = true;
        }

        Log.e("双扣=sw=" + sw, "sp_min_w=" + spMinWidth);

        return isSupport;
    }
}
