/*
 * Fills the inherited output fields with fixed crop, line and row values when any of four game
 * keywords appears, then calls applyOutput. Without a keyword, no field is written and the result
 * is false.
 */
package app.rules.beta;

import app.bomb.baseb.RegionOutput;

public class BetaSecondaryRule extends RegionOutput {

    public String _log_tag = "";
    public String options = "";

    public BetaSecondaryRule(String _log_tag, String options) {
        this._log_tag = _log_tag;
        this.options = options;

    }

    public boolean tryApply(float ratio_sw) {
        // configure decides the match, so applyOutput runs only after the fields have been filled.
        boolean configure_ret = configure(ratio_sw);
        if (configure_ret) {
            applyOutput();

        }
        return configure_ret;
    }


    public boolean configure(float ratio_sw) {
        boolean configure_result = false;
        if ((options.contains("跑的快")) || (options.contains("老麻子")) || (options.contains("捉老麻子")) || (options.contains("捉麻子"))) {
            configure_result = true;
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

            // Row groups A and B each take five values.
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
        }

        return configure_result;
    }
}
