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
                this.cropX = 80;
                this.cropY = 108;
                this.cropW = 138;
                this.thickness = 240;
                this.margin = 170;
                this.padding = 71;
                this.lineStart = 40;
                this.lineEnd = 53;
                this.cropH = 48;
                this.stepX = 1;
                this.limitX = 100;
                this.limitY = 2000;
                this.stride = 1;
                rowA0 = 1.0;
                rowA1 = 0.0;
                rowA2 = 3.8f;
                rowA3 = 2.2f;
                rowA4 = 0.0;
                rowB0 = 1.0;
                rowB1 = 1.8f;
                rowB2 = 3.8f;
                rowB3 = 1.0;
                rowB4 = 0.0;
                rowC0 = 1.0;
                rowC1 = 3.8f;
                rowC2 = 0.0;
                rowC3 = 1.4f;
                rowC4 = 1.5;
            }
        } else {
            return false;
        }
        return true;
    }
}
