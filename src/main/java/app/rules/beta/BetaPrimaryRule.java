/*
 * Same flow as the other primary rules: a game keyword sets the hand-size fields, and an explicit
 * card count lets configure write fixed bounds before applyRegion. There is no adjustment for
 * narrow ratios here, so refMaxY is always 2.
 */
package app.rules.beta;

import app.bomb.basea.RegionParams;

public class BetaPrimaryRule extends RegionParams {

    public String _log_tag = "";
    public String options = "";

    public BetaPrimaryRule(String _log_tag, String options) {
        this._log_tag = _log_tag;
        this.options = options;
    }


    public boolean tryApply(float ratio_sw) {
        boolean is_match = false;
        if ((options.contains("跑的快")) || (options.contains("老麻子")) || (options.contains("捉老麻子")) || (options.contains("捉麻子"))) {
            // Checked in the order 13张, 15张, then the rest; the else branch also covers text with
            // no count, giving phase 16 and phaseC 48.
            if(options.contains("13张")){
                this.phaseC = 39;//13 * 3
                this.phase = 13;
            }else if(options.contains("15张")){
                this.phaseC = 45;//15 * 3
                this.phase = 15;
            }else{
                this.phaseC = 48;//16 * 3
                this.phase = 16;
            }

            this.phaseB = 0;
            this.levelCount = options.contains("2人")?2:3;
            this.hasBackup = false;
            this.isLocked = true;
            this.isReady = true;

            // For example, "跑的快 15张 2人" sets phase 15, phaseC 45 and levelCount 2, then reaches
            // configure and returns true.
            if ((options.contains("16张"))
            || (options.contains("15张"))
            || (options.contains("13张"))) {
                is_match = configure(ratio_sw);
                if (is_match) {
                    applyRegion();
                }
            }
        }

        return is_match;
    }

    /**
     * Always returns true.
     */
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
