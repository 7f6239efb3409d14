package app.rule.fastrun;

import app.bomb.baseb.RegionOutput;

public class FastRunRuleTwo extends RegionOutput {
    public String appName = "";
    public String modeName = "";

    public FastRunRuleTwo(String appName, String modeName) {
        this.appName = appName;
        this.modeName = modeName;
    }

    public boolean tryApply(float swFactor) {
        if (!configure(swFactor)) return false;
        applyOutput();
        return true;
    }

    // Returns false only for an unsupported app; the values are set only when the mode matches.
    public boolean configure(float swFactor) {
        if (appName.contains("微乐")) {
            if (modeName.contains("跑的快2人13张")) {
                this.intX1 = 100;
                this.intX2 = 140;
                this.intX3 = 160;
                this.intX4 = 240;
                this.intX5 = 170;
                this.intX6 = 71;
                this.rowCount = 35;
                this.colCount = 52;
                this.limitH = 48;
                this.stepX = 1;
                this.limitX = 100;
                this.limitY = 2000;
                this.gridSize = 1;
                areaOneLeft = 1.0;
                areaOneTop = 0.0;
                areaOneRight = 0.0;
                areaOneBottom = 2.0;
                areaTwoLeft = 0.0;
                areaTwoTop = 1.0;
                areaTwoRight = 2.0;
                areaTwoBottom = 0.0;
                areaThreeLeft = 1.0;
                areaThreeTop = 0.0;
            }
        } else if (appName.contains("JJ") || appName.contains("jj")) {
            if (modeName.contains("跑的快2人13张")) {
                this.intX1 = 80;
                this.intX2 = 110;
                this.intX3 = 150;
                this.intX4 = 240;
                this.intX5 = 160;
                this.intX6 = 70;
                this.rowCount = 40;
                this.colCount = 51;
                this.limitH = 30;
                this.stepX = 1;
                this.limitX = 100;
                this.limitY = 2000;
                this.gridSize = 4;
            }
        } else {
            return false;
        }
        return true;
    }
}
