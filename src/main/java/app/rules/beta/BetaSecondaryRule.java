package app.rules.beta;

import app.bomb.baseb.RegionOutput;

/**
 * Output settings for the 跑的快 / 老麻子 family, the same values as the alpha rule.
 */
public class BetaSecondaryRule extends RegionOutput {

    public String _log_tag = "";
    public String options = "";

    public BetaSecondaryRule(String _log_tag, String options) {
        this._log_tag = _log_tag;
        this.options = options;

    }

    /**
     * applyOutput is skipped when configure rejects the options.
     */
    public boolean tryApply(float ratio_sw) {
        boolean configure_ret = configure(ratio_sw);
        if (configure_ret) {
            applyOutput();

        }
        return configure_ret;
    }


    public boolean configure(float ratio_sw) {
        boolean configure_result = false;
        // No game keyword means no fields are assigned and the inherited values remain.
        if ((options.contains("跑的快")) || (options.contains("老麻子")) || (options.contains("捉老麻子")) || (options.contains("捉麻子"))) {
            configure_result = true;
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
        }

        return configure_result;
    }
}
