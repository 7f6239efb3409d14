/*
 * Fixed region settings for the 扎股子 option, applied through the inherited applyRegion. The phase
 * and flag fields are written on every call, before the keyword is checked.
 */
package app.rules.delta;

import app.bomb.basea.RegionParams;

public class DeltaPrimaryRule extends RegionParams {

    public String _log_tag = "";
    public String options = "";

    public DeltaPrimaryRule(String _log_tag, String options) {
        this._log_tag = _log_tag;
        this.options = options;
    }


    public boolean tryApply(float ratio_sw) {
        // These writes happen even when the result is false.
        phaseC = 50;
        levelCount = 5;
        phase = 10;
        boolean is_match = false;
        phaseB = 0;
        // Unlike the other primary rules, hasBackup and isRunning are both set to true.
        hasBackup = true;
        isLocked = true;
        isReady = true;
        isRunning = true;

        if (options.contains("扎股子")) {
            is_match = configure(ratio_sw);
            if (is_match) {
                applyRegion();
            }
        }

        return is_match;
    }

    public boolean configure(float ratio_sw) {
        spMinX = 0;
        spMinY = 1;
        spMaxX = 1.5f;
        spMaxY = 1.18f;
        refMinY = 7.5f;
        refMinX = 7.5f;
        refMaxX = 9.5f;
        refMaxY = 1.7f;
        // Always true; the match depends only on the keyword.
        return true;
    }
}
