package app.rule.modetwo;

import app.bomb.baseb.RegionOutput;

public class ModeTwoRuleTwo extends RegionOutput {
    public String appName = "";
    public String modeName = "";

    public ModeTwoRuleTwo(String appName, String modeName) {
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
            if (modeName.contains("锄大地")) {
                this.intX1 = 80;
                this.intX2 = 108;
                this.intX3 = 138;
                this.intX4 = 240;
                this.intX5 = 170;
                this.intX6 = 71;
                this.rowCount = 40;
                this.colCount = 53;
                this.limitH = 48;
                this.stepX = 1;
                this.limitX = 100;
                this.limitY = 2000;
                this.gridSize = 1;
                areaOneLeft = 1.0;
                areaOneTop = 0.0;
                areaOneRight = 3.8f;
                areaOneBottom = 2.2f;
                areaTwoLeft = 0.0;
                areaTwoTop = 1.0;
                areaTwoRight = 1.8f;
                areaTwoBottom = 3.8f;
                areaThreeLeft = 1.0;
                areaThreeTop = 0.0;
                areaThreeRight = 1.0;
                areaThreeBottom = 3.8f;
                areaFourLeft = 0.0;
                areaFourTop = 1.4f;
                areaFourRight = 1.5;
            }
        } else {
            return false;
        }
        return true;
    }
}
