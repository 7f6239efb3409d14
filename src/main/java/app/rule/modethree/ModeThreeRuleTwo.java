package app.rule.modethree;

import app.bomb.basea.RegionParams;

public class ModeThreeRuleTwo extends RegionParams {
    public String appName = "";
    public String modeName = "";

    public ModeThreeRuleTwo(String appName, String modeName) {
        this.appName = appName;
        this.modeName = modeName;
    }

    public boolean tryApply(float swFactor) {
        this.phaseC = 54;
        this.levelCount = 4;
        this.phase = 5;
        this.phaseB = 1;
        this.hasBackup = true;
        this.isLocked = true;
        this.isReady = true;
        this.isRunning = true;

        if (!modeName.contains("干瞪眼")) return false;
        if (!configure(swFactor)) return false;
        applyRegion();
        return true;
    }

    public boolean configure(float swFactor) {
        if (appName.contains("小程序")) {
            if (appName.contains("边锋干瞪眼")) {
                this.spMinX = 0.0;
                this.spMinY = 1;
                this.spMaxX = 1.62f;
                this.spMaxY = 1.23f;

                this.refMinX = 3.5;
                this.refMinY = 3.5;
                this.refMaxX = 4.1f;
                this.refMaxY = 2.2f;
            } else {
                return false;
            }
        } else {
            if (appName.contains("大同棋牌")) {
                this.spMinX = 0.0;
                this.spMinY = 1;
                this.spMaxX = 1.42f;
                this.spMaxY = 1.2f;

                this.refMinX = 5.5;
                this.refMinY = 5.5;
                this.refMaxX = 4.36f;
                this.refMaxY = 1.8f;
            } else {
                return false;
            }
        }
        return true;
    }
}
