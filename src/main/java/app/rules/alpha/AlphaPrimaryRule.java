/*
 * Fills the inherited region fields for four game keywords, picking a hand size from the
 * card-count text before configure sets fixed bounds and applyRegion runs. tryApply returns true
 * only when a keyword and a card count are both present.
 */
package app.rules.alpha;

import app.bomb.basea.RegionParams;

public class AlphaPrimaryRule extends RegionParams {

    public String _log_tag = "";
    public String options = "";

    public AlphaPrimaryRule(String _log_tag, String options) {
        this._log_tag = _log_tag;
        this.options = options;
    }


    public boolean tryApply(float ratio_w_h, float ratio_sw) {
        boolean is_match = false;
        if ((options.contains("跑的快")) || (options.contains("老麻子")) || (options.contains("捉老麻子")) || (options.contains("捉麻子"))) {
            // Checked in the order 13张, 15张, then the rest, so text holding both 13张 and 15张 gets
            // 13; phaseC is always three times phase.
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
            // Any option text containing 2人 gives 2; everything else gives 3.
            this.levelCount = options.contains("2人")?2:3;
            this.hasBackup = false;
            this.isLocked = true;
            this.isReady = true;
            // The fields above are already written by this point, but only an explicit count
            // reaches configure; with a keyword alone, phase is 16 and the method still returns
            // false.
            if ((options.contains("16张"))
            || (options.contains("15张"))
            || (options.contains("13张"))) {
                is_match = configure(ratio_w_h, ratio_sw);
                if (is_match) {
                    applyRegion();
                }
            }
        }
        return is_match;
    }

    /**
     * Always returns true, so whether tryApply matches depends only on its own option checks.
     */
    public boolean configure(float ratio_w_h, float ratio_sw) {
        spMinX = 0;
        spMinY = 1;
        spMaxX = 1.7f;
        spMaxY = 1.17f;
        refMinY = 10;
        refMinX = 10;
        refMaxY = 2;
        refMaxX = 0;

        // The values match the defaults except refMaxY, which drops from 2 to 1.9 on narrower
        // ratios.
        if (ratio_sw < 1.3) {
            refMinX = 10;
            refMinY = 10;
            refMaxX = 0;
            refMaxY = 1.9f;
        }
        return true;
    }
}
