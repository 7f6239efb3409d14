package bxt.dvptu.com.c.c.variant3;

import app.bomb.basea.RegionParams;

/**
 * Region preset for 青岛保皇 on 微乐 or 多乐.
 */
public class PresetEta extends RegionParams {
    public String appType = "";
    public String gameType = "";

    public PresetEta(String appType, String gameType) {
        this.appType = appType;
        this.gameType = gameType;
    }

    /**
     * Unlike the four-player presets, there is no game-type check here. applyConfig alone decides,
     * and the base fields are set either way.
     */
    public boolean shouldLaunch(float sw) {
        int spacingLow = 1;

        this.phaseC = 216;
        this.levelCount = 5;
        this.phase = 43;
        this.phaseB = spacingLow;
        this.hasBackup = true;
        this.isLocked = true;
        this.isReady = true;
        this.isRunning = true;
        if (applyConfig(sw)) {
            applyRegion();
            return true;
        }
        return false;
    }

    /**
     * Returns false only when appType has neither 微乐 nor 多乐. With sw 2.0, refMinX and refMinY
     * become 17.0 in both branches.
     */
    public boolean applyConfig(float sw) {
        String tag = appType;
        if (tag.contains("微乐")) {
            // An unknown game type keeps the current values but still counts as a match
            if (gameType.contains("青岛保皇")) {
                this.spMinX = 0;
                this.spMinY = 1.0f;
                this.spMaxX = 1.86f;
                this.spMaxY = 1.22f;
                this.refMinX = this.refMinY = 8.5f * sw;
                this.refMaxX = 10;
                this.refMaxY = 1.9f;
            }
        } else {
            if (tag.contains("多乐")) {
                if (gameType.contains("青岛保皇")) {
                    this.spMinX = 0;
                    this.spMinY = 1.0f;
                    this.spMaxX = 1.56f;
                    this.spMaxY = 1.14f;
                    this.refMinX = this.refMinY = 8.5f * sw;
                    this.refMaxX = 6.6f;
                    this.refMaxY = 1.8f;
                }
            } else {
                return false;
            }
        }
        return true;
    }

}
