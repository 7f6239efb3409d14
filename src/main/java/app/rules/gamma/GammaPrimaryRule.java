/*
 * Region settings for the 三代 option with a fixed 17-card hand: a keyword sets the phase fields,
 * then the text 17 lets configure set bounds before applyRegion.
 */
package app.rules.gamma;

import app.bomb.basea.RegionParams;

public class GammaPrimaryRule extends RegionParams {

    public String _log_tag = "";
    public String options = "";

    public GammaPrimaryRule(String _log_tag, String options) {
        this._log_tag = _log_tag;
        this.options = options;
    }

    public boolean tryApply(float ratio_sw) {
        boolean is_match = false;
        if (options.contains("三代")) {
            // phaseC is 17 * 3 = 51; levelCount is always 3 here.
            this.phaseC = 51;
            this.phase = 17;
            this.phaseB = 0;
            this.levelCount = 3;
            this.hasBackup = false;
            this.isLocked = true;
            this.isReady = true;
            // Matches the bare substring 17 rather than 17张, so any option text containing those
            // two digits passes.
            if ((options.contains("17"))) {
                is_match = configure(ratio_sw);
                if (is_match) {
                    applyRegion();
                }
            }
        }

        return is_match;
    }

    public boolean configure(float ratio_sw) {
        spMinX = 0;
        spMinY = 1;
        spMaxX = 1.7f;
        spMaxY = 1.17f;
        refMinY = 10;
        refMinX = 10;
        refMaxY = 2;
        refMaxX = 0;
        return true;
    }

}
