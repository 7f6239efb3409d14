/*
 * Fills the wider inherited output fields with fixed values when the options contain 扎股子, then
 * calls applyOutput. Without the keyword, nothing is written and the result is false. The values
 * do not depend on ratio_sw.
 */
package app.rules.delta;

import app.bomb.baseb.RegionOutputWide;

public class DeltaSecondaryRule extends RegionOutputWide {

    public String _log_tag = "";
    public String options = "";

    public DeltaSecondaryRule(String _log_tag, String options) {
        this._log_tag = _log_tag;
        this.options = options;
    }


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


    public boolean configure(float ratio_sw) {
        // The six intX values, rowCount, colCount and limitH are fixed; no field is derived from
        // another.
        intX1 = 60;
        intX2 = 86;
        intX3 = 110;
        intX4 = 240;
        intX5 = 140;
        intX6 = 46;
        rowCount = 20;
        colCount = 31;

        limitH = 28;

        stepXWide = 1;
        limitXWide = 100;
        limitYWide = 2000;
        gridSize = 1;
        // Four row groups, A to D, each take five values, and several of them are fractional (2.1,
        // 1.9, 1.8, 1.15).
        rowA0 = 1;
        rowA1 = 0;
        rowA2 = 2;
        rowA3 = 2.1f;
        rowA4 = 0;
        rowB0 = 1;
        rowB1 = 1.9f;
        rowB2 = 1.8f;
        rowB3 = 1;
        rowB4 = 0;
        rowC0 = 1;
        rowC1 = 4;
        rowC2 = 0;
        rowC3 = 2;
        rowC4 = 2;
        rowD0 = 1;
        rowD1 = 2;
        rowD2 = 0;
        rowD3 = 1.15f;
        rowD4 = 2;

        // Always true, so only the keyword in tryApply can make a call fail.
        return true;
    }
}
