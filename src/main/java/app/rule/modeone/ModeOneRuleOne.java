package app.rule.modeone;

import app.bomb.basea.RegionParams;

public class ModeOneRuleOne extends RegionParams {
    public String appName = "";
    public String modeName = "";

    public ModeOneRuleOne(String appName, String modeName) {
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

        if (!modeName.contains("A3")) return false;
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

            double _ty = 7.2f * swFactor;
            this.refMinX = _ty;
            this.refMinY = _ty;
            this.refMaxX = 13;
            this.refMaxY = 2.4f;
        } else {
            return false;
        }
        return true;
    }
}
