package app.rules.mode;

import app.bomb.basea.RegionParams;

public class ModeRuleA extends RegionParams {
    public String pn = "";
    public String ln = "";

    public ModeRuleA(String pn, String ln) {
        this.pn = pn;
        this.ln = ln;
    }

    public boolean tryApply(float scale) {
        // Written on every call, before the mode check, so these change even when tryApply returns
        // false.
        phaseC = 108;
        levelCount = 4;
        phase = 27;
        phaseB = 0;
        hasBackup = true;
        isLocked = true;
        isReady = true;
        isRunning = true;
        if (ln.contains("两帮4人27张") && applyConfig(scale)) {
            applyRegion();
            return true;
        }
        return false;
    }

    public boolean applyConfig(float scale) {
        // This branch sets no region values, so the inherited ones stay.
        if (pn.contains("小程序")) {
            if (!pn.contains("指尖")) return false;
        } else {
            if (!pn.contains("哈狗游戏")) return false;
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.5;
            spMaxY = 1.1799999475479126;
            // Example: scale 2.0 gives about 13.8.
            refMinX = 6.9f * scale;
            refMinY = refMinX;
            refMaxX = 4.800000190734863;
            refMaxY = 1.8799999952316284;
        }
        return true;
    }
}
