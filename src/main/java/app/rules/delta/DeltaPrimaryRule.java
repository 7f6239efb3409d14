package app.rules.delta;

import app.bomb.basea.RegionParams;

/**
 * Region setup for 扎股子 with five players, ten phases each and the secondary stage on.
 */
public class DeltaPrimaryRule extends RegionParams {

    public String _log_tag = "";
    public String options = "";

    public DeltaPrimaryRule(String _log_tag, String options) {
        this._log_tag = _log_tag;
        this.options = options;
    }


    public boolean tryApply(float ratio_sw) {
        // 50 = 5 * 10. These fields are written before the keyword check, even when false is
        // returned.
        max_phase_c = 50;
        player_count = 5;
        max_phase = 10;
        boolean is_match = false;
        phase_cursor = 0;
        enable_secondary = true;
        lock_state = true;
        bomb_ready = true;
        match_state = true;

        if (options.contains("扎股子")) {
            is_match = configure(ratio_sw);
            if (is_match) {
                applyRegion();
            }
        }

        return is_match;
    }

    public boolean configure(float ratio_sw) {
        do_min_w = 0;
        do_min_h = 1;
        do_max_w = 1.5f;
        do_max_h = 1.18f;
        sp_min_h = 7.5f;
        sp_min_w = 7.5f;
        sp_max_w = 9.5f;
        sp_max_h = 1.7f;
        return true;
    }
}
