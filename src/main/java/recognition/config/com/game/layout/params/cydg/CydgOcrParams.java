package recognition.config.com.game.layout.params.cydg;

import app.bomb.baseb.RegionOutput;

public class CydgOcrParams extends RegionOutput {

    // 用来记录当前软件，当前玩的是什么游戏
    public String gameType = "";
    public String roomInfo = "";

    public CydgOcrParams(String gameType, String roomInfo) {
        this.gameType = gameType;
        this.roomInfo = roomInfo;
    }

    public boolean tryPlay(float screenScale) {
        boolean isOk = false;
        if (applyConfig(screenScale)) {
            isOk = true;
            applyOutput();
        }
        return isOk;
    }

    public boolean applyConfig(float screenScale) {
        boolean isOk = false;
        if (gameType.contains("小程序")) {
            if (gameType.contains("斗棋")) {
                isOk = true;
                if (roomInfo.contains("打拱4人27张")) {
                    cropX = 65;
                    cropY = 95;
                    cropW = 116;
                    cropH = 28;

                    thickness = 240;
                    margin = 140;
                    padding = 46;

                    lineStart = 28;
                    lineEnd = 37;

                    stepX = 1;
                    limitX = 100;
                    limitY = 2000;
                    stride = 1;


                    rowA0 = 1f;
                    rowA1 = 0f;
                    rowA2 = 0f;
                    rowA3 = 3.2f;
                    rowA4 = 0f;

                    rowB0 = 1f;
                    rowB1 = 1.5f;
                    rowB2 = 0f;
                    rowB3 = 1f;
                    rowB4 = 1.2;

                    rowC0 = 1f;
                    rowC1 = 3f;
                    rowC2 = 5f;
                    rowC3 = 1.5f;
                    rowC4 = 0f;
                }
            }
        }
        // APP
        else {
            if (gameType.contains("斗棋")) {
                isOk = true;
                if (roomInfo.contains("打拱4人27张")) {
                    cropX = 70;
                    cropY = 102;
                    cropW = 130;
                    cropH = 28;

                    thickness = 240;
                    margin = 140;
                    padding = 46;

                    lineStart = 30;
                    lineEnd = 42;

                    stepX = 1;
                    limitX = 100;
                    limitY = 2000;
                    stride = 1;

                    rowA0 = 1f;
                    rowA1 = 0f;
                    rowA2 = 4.5f;
                    rowA3 = 2.2f;
                    rowA4 = 0f;

                    rowB0 = 1f;
                    rowB1 = 1.8f;
                    rowB2 = 4.5f;
                    rowB3 = 1f;
                    rowB4 = 0f;

                    rowC0 = 1f;
                    rowC1 = 4f;
                    rowC2 = 0f;
                    rowC3 = 1.3f;
                    rowC4 = 1.42f;

                }
            }
        }
        return isOk;
    }


}
