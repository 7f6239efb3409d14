package app.rules.variant;

import app.bomb.basea.RegionParams;

public class VariantRuleA extends RegionParams {
    public String pn = "";
    public String ln = "";

    public VariantRuleA(String pn, String ln) {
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
        if (ln.contains("刨幺4人27张") && applyConfig(scale)) {
            applyRegion();
            return true;
        }
        return false;
    }

    public boolean applyConfig(float scale) {
        // Branches are tried in order, so a pn holding several markers takes the first one. Inside
        // tryApply the ln check has already passed, so the early returns on ln only act when
        // applyConfig is called by itself.
        if (!pn.contains("小程序")) {
            if (pn.contains("微乐")) {
                if (!ln.contains("刨幺4人27张")) return true;
            } else if (pn.contains("兴动")) {
                if (!ln.contains("刨幺4人27张")) return true;
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.649999976158142;
                spMaxY = 1.2000000476837158;
                refMinX = 7.2f * scale;
                refMinY = refMinX;
                refMaxX = 50.0;
                refMaxY = 2.0999999046325684;
                return true;
            } else if (pn.contains("心悦")) {
                if (!ln.contains("刨幺4人27张")) return true;
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.5499999523162842;
                spMaxY = 1.2000000476837158;
                refMinX = 7.1f * scale;
                refMinY = refMinX;
                refMaxX = 11.0;
                refMaxY = 2.049999952316284;
                return true;
            } else if (pn.contains("科乐")) {
                if (!ln.contains("刨幺4人27张")) return true;
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.4500000476837158;
                spMaxY = 1.149999976158142;
                refMinX = 4.1f * scale;
                refMinY = refMinX;
                refMaxX = 7.0;
                refMaxY = 2.0999999046325684;
                return true;
            } else {
                // Any other pn fails. This branch and the first one share the values below.
                if (!pn.contains("吉祥麻将")) return false;
                if (!ln.contains("刨幺4人27张")) return true;
            }
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.5499999523162842;
            spMaxY = 1.2000000476837158;
            refMinX = 7.1f * scale;
            refMinY = refMinX;
            refMaxX = 13.0;
            refMaxY = 2.0999999046325684;
        }
        return true;
    }
}
