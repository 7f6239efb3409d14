package app.rules.delta;

import app.bomb.baseb.RegionOutputWide;

/**
 * Wide-output settings for 扎股子, using the field set of RegionOutputWide.
 */
public class DeltaSecondaryRule extends RegionOutputWide {

    public String _log_tag = "";
    public String options = "";

    public DeltaSecondaryRule(String _log_tag, String options) {
        this._log_tag = _log_tag;
        this.options = options;
    }


    /**
     * Only 扎股子 options pass; configure itself accepts anything.
     */
    public boolean tryApply(float ratio_sw) {
        boolean is_match = false;
        if (options.contains("扎股子")) {
            is_match = configure(ratio_sw);
            if (is_match) {
                applyOutput();
            }
        }

        return is_match;
    }


    /**
     * Always returns true, so the keyword check in tryApply is the only gate.
     */
    public boolean configure(float ratio_sw) {
        output_area_x = 60;
        output_area_y = 86;
        output_area_w = 110;
        output_area_h = 240;
        output_area_step_w = 140;
        output_area_step_y = 46;
        output_area_step_x = 20;
        output_area_page = 31;

        output_cursor_a_h = 28;

        water_a_y = 1;
        water_a_x = 100;
        water_a_w = 2000;
        water_a_h = 1;
        water_b_y = 1;
        water_b_x = 0;
        water_b_w = 2;
        water_b_h = 2.1f;
        water_c_y = 0;
        water_c_x = 1;
        water_c_w = 1.9f;
        water_c_h = 1.8f;
        water_d_y = 1;
        water_d_x = 0;
        water_d_w = 1;
        water_d_h = 4;
        water_e_y = 0;
        water_e_x = 2;
        water_e_w = 2;
        water_e_h = 1;
        water_f_y = 2;
        water_f_x = 0;
        water_f_w = 1.15f;
        water_f_h = 2;

        return true;
    }
}
