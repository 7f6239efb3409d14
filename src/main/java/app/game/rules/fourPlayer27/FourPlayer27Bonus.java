package app.game.rules.fourPlayer27;

import app.bomb.baseb.RegionOutput;

public class FourPlayer27Bonus extends RegionOutput {
    public String gameName = "";
    public String roomText = "";

    public FourPlayer27Bonus(String name, String text) {
        gameName = name;
        roomText = text;
    }

    public boolean checkAndStart(float sw) {
        if (roomText.contains("双扣4人27张") && applyRules(sw)) {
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
        } else if (gameName.contains("哈狗游戏")) {
            if (roomText.contains("双扣4人27张")) {
                cropX = 70;
                cropY = 109;
                cropW = 130;
                thickness = 240;
                margin = 140;
                padding = 46;
                lineStart = 25;
                lineEnd = 35;
                cropH = 28;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 1;

                rowA0 = 1.0f;
                rowA1 = 0.0f;
                rowA2 = 8.0f;
                rowA3 = 3.0f;
                rowA4 = 0.0f;
                rowB0 = 1.0f;
                rowB1 = 1.5f;
                rowB2 = 8.0f;
                rowB3 = 1.0f;
                rowB4 = 0.0f;
                rowC0 = 1.0f;
                rowC1 = 3.5f;
                rowC2 = 0.0f;
                rowC3 = 1.3f;
                rowC4 = 1.2f;
            }
            isSupport = true;
        }
        return isSupport;
    }
}
