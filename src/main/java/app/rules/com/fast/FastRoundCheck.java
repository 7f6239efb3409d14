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
                    leftEdge = 80;
                    centerLine = 110;
                    rightEdge = 160;
                    maxWidth = 240;
                    topEdge = 180;
                    cardHeight = 69;
                    cardWidth = 38;
                    cardGap = 51;
                    cardTop = 48;
                    scanStep = 1;
                    scanPercent = 100;
                    scanDelayMs = 2000;
                    scanMode = 3;
                }
            }
        } else if (gameName.contains("微乐")) {
            if (roomType.contains("跑的快2人16张") || roomType.contains("跑的快2人15张")) {
                leftEdge = 100;
                centerLine = 140;
                rightEdge = 165;
                maxWidth = 240;
                topEdge = 170;
                cardHeight = 71;
                cardWidth = 35;
                cardGap = 53;
                cardTop = 48;
                scanStep = 1;
                scanPercent = 100;
                scanDelayMs = 2000;
                scanMode = 1;
            }
        } else if (gameName.contains("JJ") || gameName.contains("jj")) {
            if (roomType.contains("跑的快2人16张") || roomType.contains("跑的快2人15张")) {
                leftEdge = 80;
                centerLine = 110;
                rightEdge = 150;
                maxWidth = 240;
                topEdge = 160;
                cardHeight = 70;
                cardWidth = 40;
                cardGap = 51;
                cardTop = 30;
                scanStep = 1;
                scanPercent = 100;
                scanDelayMs = 2000;
                scanMode = 4;
            }
        } else if (gameName.contains("多乐")) {
            if (roomType.contains("跑的快2人16张") || roomType.contains("跑的快2人15张")) {
                leftEdge = 70;
                centerLine = 85;
                rightEdge = 120;
                maxWidth = 240;
                topEdge = 125;
                cardHeight = 56;
                cardWidth = 29;
                cardGap = 44;
                cardTop = 30;
                scanStep = 1;
                scanPercent = 100;
                scanDelayMs = 2000;
                scanMode = 3;
            }
        } else if (gameName.contains("心悦")) {
            if (roomType.contains("跑的快2人16张") || roomType.contains("跑的快2人15张")) {
                leftEdge = 100;
                centerLine = 135;
                rightEdge = 160;
                maxWidth = 240;
                topEdge = 170;
                cardHeight = 71;
                cardWidth = 35;
                cardGap = 53;
                cardTop = 48;
                scanStep = 1;
                scanPercent = 100;
                scanDelayMs = 2000;
                scanMode = 1;
            }
        } else if (gameName.contains("中至麻将")) {
            if (roomType.contains("跑的快2人16张") || roomType.contains("跑的快2人15张")) {
                if (roomType.contains("扇形")) {
                    leftEdge = 75;
                    centerLine = 105;
                    rightEdge = 135;
                    maxWidth = 240;
                    topEdge = 155;
                    cardHeight = 60;
                    cardWidth = 32;
                    cardGap = 39;
                    cardTop = 48;
                    scanStep = 1;
                    scanPercent = 100;
                    scanDelayMs = 2000;
                    scanMode = 2;
                    fanWidth = 120;
                    fanHeight = 46;
                } else {
                    leftEdge = 76;
                    centerLine = 110;
                    rightEdge = 135;
                    maxWidth = 240;
                    topEdge = 155;
                    cardHeight = 60;
                    cardWidth = 30;
                    cardGap = 39;
                    cardTop = 48;
                    scanStep = 1;
                    scanPercent = 100;
                    scanDelayMs = 2000;
                    scanMode = 2;
                }
            }
        } else if (gameName.contains("吉祥麻将")) {
            if (roomType.contains("跑的快2人16张") || roomType.contains("跑的快2人15张")) {
                leftEdge = 100;
                centerLine = 140;
                rightEdge = 165;
                maxWidth = 240;
                topEdge = 170;
                cardHeight = 71;
                cardWidth = 35;
                cardGap = 52;
                cardTop = 48;
                scanStep = 1;
                scanPercent = 100;
                scanDelayMs = 2000;
                scanMode = 1;
            }
        } else if (gameName.contains("边锋老友棋牌")) {
            if (roomType.contains("跑的快2人16张") || roomType.contains("跑的快2人15张")) {
                leftEdge = 70;
                centerLine = 100;
                rightEdge = 130;
                maxWidth = 200;
                topEdge = 150;
                cardHeight = 55;
                cardWidth = 30;
                cardGap = 37;
                cardTop = 48;
                scanStep = 1;
                scanPercent = 100;
                scanDelayMs = 1300;
                scanMode = 1;
                if (scaleX >= 2) {
                    cardGap = 39;
                }
            }
        } else {
            sp_ok = false;
        }
        return sp_ok;
    }
}
