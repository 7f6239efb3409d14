package app.rules.alpha;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

/**
 * Scan settings for the 跑的快 / 老麻子 family; sp_min_w shrinks as the hand gets smaller.
 */
public class AlphaTertiaryRule extends ThreadParams {

    public String _log_tag = "";
    public String options = "";

    public AlphaTertiaryRule(String _log_tag, String options) {
        this._log_tag = _log_tag;
        this.options = options;
    }

    public boolean tryApply(float ratio_sw) {
        boolean is_match = false;
        if ((options.contains("跑的快")) || (options.contains("老麻子")) || (options.contains("捉老麻子")) || (options.contains("捉麻子"))) {
            // configure must run first because it resets sp_min_w; the offsets below apply to that
            // base.
            is_match = configure(ratio_sw);
            if (is_match) {
                if (options.contains("16张")) {
                    detect_count = 16;
                } else if (options.contains("15张")) {
                    detect_count = 15;
                    // 1000 - 80 = 920.
                    sp_min_w -= 80;
                } else if (options.contains("13张")) {
                    detect_count = 13;
                    // 1000 - 240 = 760. With no card count, detect_count is left untouched but
                    // applyParams still runs.
                    sp_min_w -= 80 * 3;
                }
                applyParams();
            }
            // Logs at error level for every game-keyword match, applied or not.
            Log.e("pdk=sw=" + ratio_sw, _log_tag + "-sp_min_w=" + sp_min_w + "," + options);
        }

        return is_match;
    }


    public boolean configure(float ratio_sw) {
        int pillar_weight = 1000;
        sp_min_w = pillar_weight;
        sp_size_w = 90;
        crop_x = 76;
        seek_min = 1;
        seek_max = 100;
        // 1000 * 18 = 18000; later sp_min_w offsets do not change this.
        seek_interval = pillar_weight * 18;
        step_w = 10;

        lock_timer_second = 0;
        pillar_lock_timer = 0;
        threshold_time = 0;

        return true;
    }
}
