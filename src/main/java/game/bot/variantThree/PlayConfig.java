package game.bot.variantThree;

import app.bomb.baseb.RegionOutput;

public class PlayConfig extends RegionOutput {

    // 用来记录当前软件，当前玩的是什么游戏
    public String gameType = "";
    public String roomInfo = "";

    public PlayConfig(String gameType, String roomInfo) {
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
            if (gameType.contains("边锋斗地主")) {
                isOk = true;

                if (roomInfo.contains("斗地主4人25张")) {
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
                    limitY = 1150;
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
//        app
        else {
//          jj斗地主
            if (gameType.contains("JJ") || gameType.contains("jj")) {
                isOk = true;

                if (roomInfo.contains("斗地主4人25张")) {
                    cropX = 56;
                    cropY = 76;
                    cropW = 100;
                    cropH = 10;

                    thickness = 240;
                    margin = 106;
                    padding = 50;

                    lineStart = 26;
                    lineEnd = 31;

                    stepX = 1;
                    limitX = 100;
                    limitY = 1200;
                    stride = 1;

                    rowA0 = 1f;
                    rowA1 = 0f;
                    rowA2 = 6f;
                    rowA3 = 2.15f;
                    rowA4 = 1.9f;

                    rowB0 = 1f;
                    rowB1 = 1.9f;
                    rowB2 = 1.9f;
                    rowB3 = 1f;
                    rowB4 = 0f;

                    rowC0 = 1f;
                    rowC1 = 2f;
                    rowC2 = 0f;
                    rowC3 = 1f;
                    rowC4 = 1.95f;
                }
            } else {
//                哈灵斗地主
                if (gameType.contains("哈灵")) {
                    isOk = true;

                    if (roomInfo.contains("斗地主4人25张")) {
                        cropX = 60;
                        cropY = 75;
                        cropW = 100;
                        cropH = 10;

                        thickness = 230;
                        margin = 102;
                        padding = 28;

                        lineStart = 26;
                        lineEnd = 28;

                        stepX = 1;
                        limitX = 100;
                        limitY = 1200;
                        stride = 2;

                        rowA0 = 1f;
                        rowA1 = 0f;
                        rowA2 = 3.3f;
                        rowA3 = 2.25f;
                        rowA4 = 0f;

                        rowB0 = 1f;
                        rowB1 = 1.8f;
                        rowB2 = 3.3f;
                        rowB3 = 1f;
                        rowB4 = 0f;

                        rowC0 = 1f;
                        rowC1 = 2f;
                        rowC2 = 0f;
                        rowC3 = 1.1f;
                        rowC4 = 1.6f;
                    }
                }
                // 长乐斗地主
                else {
                    if (gameType.contains("长乐斗地主")) {
                        isOk = true;

                        if (roomInfo.contains("斗地主4人25张")) {
                            cropX = 90;
                            cropY = 126;
                            cropW = 160;
                            cropH = 10;

                            thickness = 225;
                            margin = 173;
                            padding = 55;

                            lineStart = 26;
                            lineEnd = 33;

                            stepX = 1;
                            limitX = 100;
                            limitY = 1200;
                            stride = 2;
                            if (screenScale >= 2) {
                                cropX = 90;
                                cropY = 135;
                                cropW = 180;
                                margin = 188;
                                padding = 66;

                                lineStart = 29;
                                lineEnd = 34;
                            }


                            rowA0 = 1f;
                            rowA1 = 0f;
                            rowA2 = 0f;
                            rowA3 = 3f;
                            rowA4 = 0f;

                            rowB0 = 1f;
                            rowB1 = 1.5f;
                            rowB2 = 0f;
                            rowB3 = 1f;
                            rowB4 = 0f;

                            rowC0 = 1f;
                            rowC1 = 3f;
                            rowC2 = 0f;
                            rowC3 = 1.5f;
                            rowC4 = 1.05f;
                        }
                    } else {
//                        闲逸
                        if (gameType.contains("闲逸")) {
                            isOk = true;

                            if (roomInfo.contains("斗地主4人25张")) {
                                cropX = 50;
                                cropY = 65;
                                cropW = 105;
                                cropH = 10;

                                thickness = 225;
                                margin = 173;
                                padding = 55;

                                lineStart = 26;
                                lineEnd = 36;

                                stepX = 1;
                                limitX = 100;
                                limitY = 1200;
                                stride = 2;

                                rowA0 = 1f;
                                rowA1 = 0f;
                                rowA2 = 2.2f;
                                rowA3 = 2.5f;
                                rowA4 = 0f;

                                rowB0 = 1f;
                                rowB1 = 1.5f;
                                rowB2 = 2.2f;
                                rowB3 = 1f;
                                rowB4 = 0f;

                                rowC0 = 1f;
                                rowC1 = 3f;
                                rowC2 = 0f;
                                rowC3 = 1.5f;
                                rowC4 = 2f;
                            }
                        }
                    }
                }
            }
        }
        return isOk;
    }
}
