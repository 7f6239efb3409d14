package app.rules.gamma;

import app.bomb.basea.RegionParams;

/**
 * Region setup for 三代 with a 17-card hand and three players.
 */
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
            // 51 = 17 * 3, following the pattern of the other rules.
            this.max_phase_c = 51;
            this.max_phase = 17;
            this.phase_cursor = 0;
            this.player_count = 3;
            this.enable_secondary = false;
            this.lock_state = true;
            this.bomb_ready = true;
            // Needs "17" anywhere in the options; phase fields are already set even if this fails.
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
        do_min_w = 0;
        do_min_h = 1;
        do_max_w = 1.7f;
        do_max_h = 1.17f;
        sp_min_h = 10;
        sp_min_w = 10;
        sp_max_h = 2;
        sp_max_w = 0;
        return true;
    }

}
