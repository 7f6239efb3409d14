package app.rules.com.fast;

import app.bomb.baseb.RegionOutput;

public class FastRoundCheck extends RegionOutput {
    public String gameName = "";
    public String roomType = "";

    public FastRoundCheck(String game, String room) {
        this.gameName = game;
        this.roomType = room;
    }

    public boolean tryStartRound(float scaleX) {
        if (!applyRules(scaleX)) {
            return false;
        }
        applyOutput();
        return true;
    }

    public boolean applyRules(float scaleX) {
        boolean sp_ok = true;
        if (gameName.contains("小程序")) {
            if (gameName.contains("牵手跑的快")) {
                if (roomType.contains("跑的快2人16张") || roomType.contains("跑的快2人15张")) {
                    cropX = 80;
                    cropY = 110;
                    cropW = 160;
                    thickness = 240;
                    margin = 180;
                    padding = 69;
                    lineStart = 38;
                    lineEnd = 51;
                    cropH = 48;
                    stepX = 1;
                    limitX = 100;
                    limitY = 2000;
                    stride = 3;
                }
            }
        } else if (gameName.contains("微乐")) {
            if (roomType.contains("跑的快2人16张") || roomType.contains("跑的快2人15张")) {
                cropX = 100;
                cropY = 140;
                cropW = 165;
                thickness = 240;
                margin = 170;
                padding = 71;
                lineStart = 35;
                lineEnd = 53;
                cropH = 48;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 1;
            }
        } else if (gameName.contains("JJ") || gameName.contains("jj")) {
            if (roomType.contains("跑的快2人16张") || roomType.contains("跑的快2人15张")) {
                cropX = 80;
                cropY = 110;
                cropW = 150;
                thickness = 240;
                margin = 160;
                padding = 70;
                lineStart = 40;
                lineEnd = 51;
                cropH = 30;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 4;
            }
        } else if (gameName.contains("多乐")) {
            if (roomType.contains("跑的快2人16张") || roomType.contains("跑的快2人15张")) {
                cropX = 70;
                cropY = 85;
                cropW = 120;
                thickness = 240;
                margin = 125;
                padding = 56;
                lineStart = 29;
                lineEnd = 44;
                cropH = 30;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 3;
            }
        } else if (gameName.contains("心悦")) {
            if (roomType.contains("跑的快2人16张") || roomType.contains("跑的快2人15张")) {
                cropX = 100;
                cropY = 135;
                cropW = 160;
                thickness = 240;
                margin = 170;
                padding = 71;
                lineStart = 35;
                lineEnd = 53;
                cropH = 48;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 1;
            }
        } else if (gameName.contains("中至麻将")) {
            if (roomType.contains("跑的快2人16张") || roomType.contains("跑的快2人15张")) {
                if (roomType.contains("扇形")) {
                    cropX = 75;
                    cropY = 105;
                    cropW = 135;
                    thickness = 240;
                    margin = 155;
                    padding = 60;
                    lineStart = 32;
                    lineEnd = 39;
                    cropH = 48;
                    stepX = 1;
                    limitX = 100;
                    limitY = 2000;
                    stride = 2;
                    columns = 120;
                    rows = 46;
                } else {
                    cropX = 76;
                    cropY = 110;
                    cropW = 135;
                    thickness = 240;
                    margin = 155;
                    padding = 60;
                    lineStart = 30;
                    lineEnd = 39;
                    cropH = 48;
                    stepX = 1;
                    limitX = 100;
                    limitY = 2000;
                    stride = 2;
                }
            }
        } else if (gameName.contains("吉祥麻将")) {
            if (roomType.contains("跑的快2人16张") || roomType.contains("跑的快2人15张")) {
                cropX = 100;
                cropY = 140;
                cropW = 165;
                thickness = 240;
                margin = 170;
                padding = 71;
                lineStart = 35;
                lineEnd = 52;
                cropH = 48;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 1;
            }
        } else if (gameName.contains("边锋老友棋牌")) {
            if (roomType.contains("跑的快2人16张") || roomType.contains("跑的快2人15张")) {
                cropX = 70;
                cropY = 100;
                cropW = 130;
                thickness = 200;
                margin = 150;
                padding = 55;
                lineStart = 30;
                lineEnd = 37;
                cropH = 48;
                stepX = 1;
                limitX = 100;
                limitY = 1300;
                stride = 1;
                if (scaleX >= 2) {
                    lineEnd = 39;
                }
            }
        } else {
            sp_ok = false;
        }
        return sp_ok;
    }
}
