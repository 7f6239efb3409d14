package app.rules.gamma;

import app.bomb.baseb.RegionOutput;

/**
 * Output settings for 三代 with the same values as the alpha and beta rules.
 */
public class GammaSecondaryRule extends RegionOutput {

    public String _log_tag = "";
    public String options = "";

    public GammaSecondaryRule(String _log_tag, String options) {
        this._log_tag = _log_tag;
        this.options = options;
    }


    /**
     * configure always returns true, so applyOutput always runs whatever the options contain.
     */
    public boolean tryApply(float ratio_sw) {
        boolean configure_ret = configure(ratio_sw);
        if (configure_ret) {
            applyOutput();
        }
        return configure_ret;
    }

    /**
     * No keyword check here, unlike the other secondary rules.
     */
    public boolean configure(float ratio_sw) {
        boolean configure_result = true;

        output_s_x = 60;
        output_s_y = 75;
        output_s_w = 100;
        output_s_h = 240;
        output_s_min = 130;
        output_s_max = 59;
        output_d_min = 40;
        output_d_max = 51;

        output_sz_w = 48;
        output_sz_h = 1;
        pillar_min = 100;
        pillar_max = 2000;
        intensity = 1;

        water_a_w = 1;
        water_a_h = 0;
        water_b_w = 0;
        water_b_h = 2;
        water_c_w = 0;
        water_d_w = 1;
        water_d_h = 2;
        water_e_w = 0;
        water_e_h = 1;
        water_f_w = 0;


        return configure_result;
    }
}
