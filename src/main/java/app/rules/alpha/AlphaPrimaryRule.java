package app.rules.alpha;

import app.bomb.basea.RegionParams;

/**
 * Screen-region settings for the 跑的快 / 老麻子 family at 13, 15 or 16 cards per hand.
 */
public class AlphaPrimaryRule extends RegionParams {

    public String _log_tag = "";
    public String options = "";

    public AlphaPrimaryRule(String _log_tag, String options) {
        this._log_tag = _log_tag;
        this.options = options;
    }


    /**
     * Fields are set whenever a game keyword is present, even if no card count follows and false
     * is returned.
     */
    public boolean tryApply(float ratio_w_h, float ratio_sw) {
        boolean is_match = false;
        if ((options.contains("跑的快")) || (options.contains("老麻子")) || (options.contains("捉老麻子")) || (options.contains("捉麻子"))) {
            // 13张 is checked before 15张, so options naming both take the 13-card setup.
            if(options.contains("13张")){
                this.max_phase_c = 39;//13 * 3
                this.max_phase = 13;
            }else if(options.contains("15张")){
                this.max_phase_c = 45;//15 * 3
                this.max_phase = 15;
            }else{
                this.max_phase_c = 48;//16 * 3
                this.max_phase = 16;
            }
            this.phase_cursor = 0;
            // Two players only when "2人" appears; any other text gives three.
            this.player_count = options.contains("2人")?2:3;
            this.enable_secondary = false;
            this.lock_state = true;
            this.bomb_ready = true;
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

    public boolean configure(float ratio_w_h, float ratio_sw) {
        do_min_w = 0;
        do_min_h = 1;
        do_max_w = 1.7f;
        do_max_h = 1.17f;
        sp_min_h = 10;
        sp_min_w = 10;
        sp_max_h = 2;
        sp_max_w = 0;

        // The values match the defaults except sp_max_h, which drops from 2 to 1.9 on narrower
        // ratios.
        if (ratio_sw < 1.3) {
            sp_min_w = 10;
            sp_min_h = 10;
            sp_max_w = 0;
            sp_max_h = 1.9f;
        }
        return true;
    }
}
