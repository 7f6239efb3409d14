package recognition.config.com.game.layout.params.ddz;

import app.bomb.baseb.RegionOutput;

public class DdzOcrParams extends RegionOutput {

    // 用来记录当前软件，当前玩的是什么游戏
    public String gameType = "";
    public String roomInfo = "";

    public DdzOcrParams(String gameType, String roomInfo) {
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

        if (gameType.contains("边锋斗地主")) {
            if (gameType.contains("小程序")) {
                isOk = true;

                if (roomInfo.contains("斗地主4人19张")) {
                    cropX = 60;
                    cropY = 84;
                    cropW = 105;
                    cropH = 10;

                    thickness = 220;
                    margin = 110;
                    padding = 42;

                    lineStart = 29;
                    lineEnd = 41;

                    stepX = 1;
                    limitX = 100;
                    limitY = 1200;
                    stride = 1;

                    rowA0 = 1f;
                    rowA1 = 0f;
                    rowA2 = 2.2f;
                    rowA3 = 2.15f;
                    rowA4 = 0f;

                    rowB0 = 1f;
                    rowB1 = 1.9f;
                    rowB2 = 2.2f;
                    rowB3 = 1f;
                    rowB4 = 0f;

                    rowC0 = 1f;
                    rowC1 = 2.1f;
                    rowC2 = 0f;
                    rowC3 = 1.1f;
                    rowC4 = 1.9f;

                }

            }
        }

        return isOk;
    }
}
