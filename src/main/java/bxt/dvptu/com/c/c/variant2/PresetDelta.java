package bxt.dvptu.com.c.c.variant2;

import app.bomb.basea.RegionParams;

/**
 * Region preset for 拖三字4人41张. The 小程序 branch needs 斗棋 in appType, and the other branch needs 嘟咪互动.
 */
public class PresetDelta extends RegionParams {
    public String appType = "";
    public String gameType = "";

    public PresetDelta(String appType, String gameType) {
        this.appType = appType;
        this.gameType = gameType;

    }

    /**
     * The base fields are set before any check, so they persist even when this returns false.
     */
    public boolean shouldLaunch(float sw) {
        this.phaseC = 162;
        this.levelCount = 4;
        this.phase = 40;
        this.phaseB = 1;
        this.hasBackup = true;
        this.isLocked = true;
        this.isReady = true;
        this.isRunning = true;
        // The region is only applied for this game type
        String tag = gameType;
        if (tag.contains("拖三字4人41张") ) {
            if (applyConfig(sw)) {
                applyRegion();
                return true;
            }
        }
        return false;
    }

    public boolean applyConfig(float sw) {
        String tag = appType;
        if (tag.contains("小程序")) {
            if (tag.contains("斗棋")) {
                this.spMinX = 0;
                this.spMinY = 1.0f;
                this.spMaxX = 1.4f;
                this.spMaxY = 1.18f;
                // With sw 2.0, refMinX and refMinY both become 13.6. The 嘟咪互动 branch gives 12.4
                // for the same sw.
                this.refMinX = this.refMinY = 6.8f * sw;
                this.refMaxX = 6.2f;
                this.refMaxY = 2.2f;
            } else {
                return false;
            }
        } else {
            if (tag.contains("嘟咪互动")) {
                this.spMinX = 0;
                this.spMinY = 1.0f;
                this.spMaxX = 1.44f;
                this.spMaxY = 1.116f;
                this.refMinX = this.refMinY = 6.2f * sw;
                this.refMaxX = 12.0f;
                this.refMaxY = 2.1f;
            } else {
                return false;
            }
        }
        return true;
    }


}
