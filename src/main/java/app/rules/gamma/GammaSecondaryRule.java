/*
 * Fills the inherited output fields with fixed values and calls applyOutput on every call, because
 * no option is checked. The values match the alpha and beta secondary rules.
 */
package app.rules.gamma;

import app.bomb.baseb.RegionOutput;

public class GammaSecondaryRule extends RegionOutput {

    public String _log_tag = "";
    public String options = "";

    public GammaSecondaryRule(String _log_tag, String options) {
        this._log_tag = _log_tag;
        this.options = options;
    }


    public boolean tryApply(float ratio_sw) {
        boolean configure_ret = configure(ratio_sw);
        if (configure_ret) {
            applyOutput();
        }
        return configure_ret;
    }

    public boolean configure(float ratio_sw) {
        // Starts as true and never changes, so applyOutput always runs.
        boolean configure_result = true;

        cropX = 60;
        cropY = 75;
        cropW = 100;
        thickness = 240;
        margin = 130;
        padding = 59;
        lineStart = 40;
        lineEnd = 51;

        cropH = 48;
        stepX = 1;
        limitX = 100;
        limitY = 2000;
        stride = 1;

        rowA0 = 1;
        rowA1 = 0;
        rowA2 = 0;
        rowA3 = 2;
        rowA4 = 0;
        rowB0 = 1;
        rowB1 = 2;
        rowB2 = 0;
        rowB3 = 1;
        rowB4 = 0;


        // Always true, whatever options or ratio_sw hold.
        return configure_result;
    }
}
