package bxt.dvptu.com.c.c.variant1;

import app.bomb.basea.RegionParams;

/**
 * Region preset for the 打三片4人40张 game. applyConfig picks its values by the 小程序 and 中至 markers in
 * appType.
 */
public class PresetAlpha extends RegionParams {
    public String appType = "";
    public String gameType = "";

    public PresetAlpha(String appType, String gameType) {
        this.appType = appType;
        this.gameType = gameType;
    }

    /**
     * The base fields are written before the game-type check, so they stay changed even when this
     * returns false.
     */
    public boolean shouldLaunch(float sw) {
        int spacingLow = 1;

        this.phaseC = 162;
        this.levelCount = 4;
        this.phase = 40;
        this.phaseB = spacingLow;
        this.hasBackup = true;
        this.isLocked = true;
        this.isReady = true;
        this.isRunning = true;
        // The region is only applied for this game type
        String tag = gameType;
        if (tag.contains("打三片4人40张") || tag.contains("打三狗4人40张")) {
            if (applyConfig(sw)) {
                applyRegion();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false unless appType contains 中至. The 小程序 branch uses smaller scales: with sw 2.0,
     * refMinX and refMinY become 12.4 there and 14.6 otherwise.
     */
    public boolean applyConfig(float sw) {
        String tag = appType;
        if (tag.contains("小程序")) {
            if (tag.contains("中至")) {
                this.spMinX = 0;
                this.spMinY = 1.0f;
                this.spMaxX = 1.30f;
                this.spMaxY = 1.11f;
                this.refMinX = this.refMinY = 6.2f * sw;
                this.refMaxX = 5.0f;
                this.refMaxY = 1.92f;
            } else {
                return false;
            }
        } else {
            if (tag.contains("中至")) {
                this.spMinX = 0;
                this.spMinY = 1.0f;
                this.spMaxX = 1.34f;
                this.spMaxY = 1.124f;
                this.refMinX = this.refMinY = 7.3f * sw;
                this.refMaxX = 6.3f;
                this.refMaxY = 2.2f;
            } else {
                return false;
            }
        }
        return true;
    }


}
