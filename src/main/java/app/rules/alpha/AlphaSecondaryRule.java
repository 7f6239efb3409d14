/*
 * Fills the inherited output fields with one fixed set of crop, line and row values when the
 * options contain any of four game keywords, then calls applyOutput. With no keyword, configure
 * writes nothing and returns false, so applyOutput is skipped.
 */
package app.rules.alpha;

import app.bomb.baseb.RegionOutput;

public class AlphaSecondaryRule extends RegionOutput {

    public String _log_tag = "";
    public String options = "";

    public AlphaSecondaryRule(String _log_tag, String options) {
        this._log_tag = _log_tag;
        this.options = options;
    }

    public boolean tryApply(float ratio_sw) {
        // The keyword check lives in configure, so this method calls applyOutput only on a true
        // result.
        boolean configure_ret = configure(ratio_sw);

        if (configure_ret) {
            applyOutput();
        }

        return configure_ret;
    }


    public boolean configure(float ratio_sw) {
        boolean configure_result = false;
        // The same four keywords as the sibling rules; 捉老麻子 also contains 老麻子, so either test
        // matches it.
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

            // The two row groups are set as five values each, A0 to A4 and B0 to B4.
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
