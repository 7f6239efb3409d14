package app.rule.modetwo;

import app.bomb.basea.RegionParams;

public class ModeTwoRuleOne extends RegionParams {
    public String appName = "";
    public String modeName = "";

    public ModeTwoRuleOne(String appName, String modeName) {
        this.appName = appName;
        this.modeName = modeName;
    }

    public boolean tryApply(float swFactor) {
        this.phaseC = 52;
        this.levelCount = 4;
        this.phase = 13;
        this.phaseB = 0;
        this.hasBackup = true;
        this.isLocked = true;
        this.isReady = true;

        if (!modeName.contains("锄大地")) return false;
        if (!configure(swFactor)) return false;
        applyRegion();
        return true;
    }

    public boolean configure(float swFactor) {
        if (appName.contains("微乐")) {
            this.spMinX = 0.0;
            this.spMinY = 1;
            this.spMaxX = 1.7f;
            this.spMaxY = 1.2f;

            this.refMinX = 8;
            this.refMinY = 8;
            this.refMaxX = 14;
            this.refMaxY = 2.2f;
        } else {
            return false;
        }
        return true;
    }
}
