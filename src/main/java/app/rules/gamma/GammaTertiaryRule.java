package app.rules.gamma;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

/**
 * Scan settings for 三代; the width is not adjusted by card count.
 */
public class GammaTertiaryRule extends ThreadParams {

    public String _log_tag = "";
    public String options = "";

    public GammaTertiaryRule(String _log_tag, String options) {
        this._log_tag = _log_tag;
        this.options = options;
    }

    public boolean tryApply(float ratio_sw) {
        boolean is_match = false;
        if (options.contains("三代")) {
            is_match = configure(ratio_sw);
            if (is_match) {
                // detect_count becomes 16 for 17张; without 17张 it keeps its inherited value.
                if (options.contains("17张")) {
                    detect_count = 16;
                }
                applyParams();
            }
            // Logged at error level whenever 三代 matches.
            Log.e("pdk=sw=" + ratio_sw, _log_tag + "-sp_min_w=" + sp_min_w + "," + options);
        }

        return is_match;
    }


    public boolean configure(float ratio_sw) {
        int pillar_weight = 1100;
        sp_min_w = pillar_weight;
        sp_size_w = 90;
        crop_x = 76;
        seek_min = 1;
        seek_max = 100;
        // 1100 * 18 = 19800.
        seek_interval = pillar_weight * 18;
        step_w = 10;

        lock_timer_second = 0;
        pillar_lock_timer = 0;
        threshold_time = 0;

        return true;
    }
}
