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
                this.cropX = 100;
                this.cropY = 140;
                this.cropW = 160;
                this.thickness = 240;
                this.margin = 170;
                this.padding = 71;
                this.lineStart = 35;
                this.lineEnd = 52;
                this.cropH = 48;
                this.stepX = 1;
                this.limitX = 100;
                this.limitY = 2000;
                this.stride = 1;
                rowA0 = 1.0;
                rowA1 = 0.0;
                rowA2 = 0.0;
                rowA3 = 2.0;
                rowA4 = 0.0;
                rowB0 = 1.0;
                rowB1 = 2.0;
                rowB2 = 0.0;
                rowB3 = 1.0;
                rowB4 = 0.0;
            }
        } else if (appName.contains("JJ") || appName.contains("jj")) {
            if (modeName.contains("跑的快2人13张")) {
                this.cropX = 80;
                this.cropY = 110;
                this.cropW = 150;
                this.thickness = 240;
                this.margin = 160;
                this.padding = 70;
                this.lineStart = 40;
                this.lineEnd = 51;
                this.cropH = 30;
                this.stepX = 1;
                this.limitX = 100;
                this.limitY = 2000;
                this.stride = 4;
            }
        } else {
            return false;
        }
        return true;
    }
}
