package app.rule.fastrun;

import app.bomb.basea.RegionParams;

public class FastRunRuleOne extends RegionParams {
    public String appName = "";
    public String modeName = "";

    public FastRunRuleOne(String appName, String modeName) {
        this.appName = appName;
        this.modeName = modeName;
    }

    public boolean tryApply(float swFactor) {
        this.phaseC = 39;
        this.levelCount = 3;
        this.phase = 13;
        this.phaseB = 0;
        this.hasBackup = false;
        this.isLocked = true;
        this.isReady = true;
        if (!configure(swFactor)) return false;
        applyRegion();
        return true;
    }

    // Returns false only for an unsupported app; the values are set only when the mode matches.
    public boolean configure(float swFactor) {
        if (appName.contains("微乐")) {
            if (modeName.contains("跑的快2人13张")) {
                this.spMinX = 0.0;
                this.spMinY = 1;
                this.spMaxX = 1.7f;
                this.spMaxY = 1.2f;

                this.backupMinX = 0.0;
                this.backupMinY = 0.0;
                this.backupMaxX = 0.0;
                this.backupMaxY = 0.0;

                double _ty = 8 * swFactor;
                this.refMinX = _ty;
                this.refMinY = _ty;
                this.refMaxX = 6.5;
                this.refMaxY = 2.0;
            } else {
                return true;
            }
        } else if (appName.contains("JJ") || appName.contains("jj")) {
            if (modeName.contains("跑的快2人13张")) {
                this.spMinX = 0.0;
                this.spMinY = 1;
                this.spMaxX = 1.43f;
                this.spMaxY = 1.2f;

                this.backupMinX = 0;
                this.backupMinY = 0;
                this.backupMaxX = 0;
                this.backupMaxY = 0;

                double _ty = 6 * swFactor;
                this.refMinX = _ty;
                this.refMinY = _ty;
                this.refMaxX = 6.6f;
                this.refMaxY = 2.0;
            } else {
                return true;
            }
        } else {
            return false;
        }
        return true;
    }
}
