package app.rule.modethree;

import app.bomb.baseb.RegionOutputWide;

public class ModeThreeRuleOne extends RegionOutputWide {
    public String appName = "";
    public String modeName = "";

    public ModeThreeRuleOne(String appName, String modeName) {
        this.appName = appName;
        this.modeName = modeName;
    }

    public boolean tryApply(float swFactor) {
        if (!modeName.contains("干瞪眼")) return false;
        if (!configure(swFactor)) return false;
        applyOutput();
        return true;
    }

    // Returns false only for an unsupported app; the values are set only when the player count matches.
    public boolean configure(float swFactor) {
        if (appName.contains("小程序")) {
            if (appName.contains("边锋干瞪眼")) {
                if (modeName.contains("4") || modeName.contains("四")) {
                    this.intX1 = 70;
                    this.intX2 = 100;
                    this.intX3 = 130;
                    this.intX4 = 240;
                    this.intX5 = 165;
                    this.intX6 = 71;
                    this.rowCount = 25;
                    this.colCount = 36;
                    this.limitH = 28;
                    this.stepXWide = 1;
                    this.limitXWide = 100;
                    this.limitYWide = 2000;
                    this.gridSize = 2;
                }
            } else {
                return false;
            }
        } else if (appName.contains("大同棋牌")) {
            if (modeName.contains("5") || modeName.contains("五")) {
                this.intX1 = 60;
                this.intX2 = 86;
                this.intX3 = 110;
                this.intX4 = 240;
                this.intX5 = 140;
                this.intX6 = 46;
                this.rowCount = 20;
                this.colCount = 31;
                this.limitH = 28;
                this.stepXWide = 1;
                this.limitXWide = 100;
                this.limitYWide = 2000;
                this.gridSize = 1;
            }
        } else {
            return false;
        }
        return true;
    }
}
