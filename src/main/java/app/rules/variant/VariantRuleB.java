package app.rules.variant;

import app.bomb.baseb.RegionOutput;

public class VariantRuleB extends RegionOutput {
    public String pn = "";
    public String ln = "";

    public VariantRuleB(String pn, String ln) {
        this.pn = pn;
        this.ln = ln;
    }

    public boolean tryApply(float scale) {
        // applyOutput runs whenever applyConfig returns true. That includes a pn with the first
        // marker, and a known pn whose ln lacks the mode marker. Both keep the inherited values.
        if (applyConfig(scale)) {
            applyOutput();
            return true;
        }
        return false;
    }

    public boolean applyConfig(float scale) {
        // Returns before any assignment, so the output uses whatever values are already set.
        if (pn.contains("小程序")) return true;
        if (pn.contains("微乐")) {
            if (!ln.contains("刨幺4人27张")) return true;
            // thickness, margin, cropH, stepX, limitX, stride and several row fields hold the same
            // value in every branch. The branches differ in crop position, line range, padding and
            // the remaining row values.
            cropX = 80;
            cropY = 110;
            cropW = 130;
            thickness = 240;
            margin = 155;
            padding = 71;
            lineStart = 38;
            lineEnd = 52;
            cropH = 28;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 1;
            rowA0 = 1.0;
            rowA1 = 0.0;
            rowA2 = 3.5;
            // This is the double value of the float 2.1f, as are the other long decimals here.
            rowA3 = 2.0999999046325684;
            rowA4 = 0.0;
            rowB0 = 1.0;
            rowB1 = 1.899999976158142;
            rowB2 = 3.5;
            rowB3 = 1.0;
            rowB4 = 0.0;
            rowC0 = 1.0;
            rowC1 = 4.0;
            rowC2 = 0.0;
            rowC3 = 1.2999999523162842;
            rowC4 = 1.600000023841858;
        } else if (pn.contains("兴动")) {
            if (!ln.contains("刨幺4人27张")) return true;
            cropX = 70;
            cropY = 105;
            cropW = 130;
            thickness = 240;
            margin = 155;
            padding = 71;
            lineStart = 38;
            lineEnd = 43;
            cropH = 28;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 1;
            rowA0 = 1.0;
            rowA1 = 0.0;
            rowA2 = 2.0;
            rowA3 = 2.0999999046325684;
            rowA4 = 0.0;
            rowB0 = 1.0;
            rowB1 = 1.899999976158142;
            rowB2 = 2.0;
            rowB3 = 1.0;
            rowB4 = 0.0;
            rowC0 = 1.0;
            rowC1 = 4.0;
            rowC2 = 0.0;
            rowC3 = 1.2999999523162842;
            rowC4 = 2.5;
        } else if (pn.contains("心悦")) {
            if (!ln.contains("刨幺4人27张")) return true;
            cropX = 70;
            cropY = 104;
            cropW = 135;
            thickness = 240;
            margin = 155;
            padding = 71;
            lineStart = 38;
            lineEnd = 52;
            cropH = 28;
            stepX = 1;
            limitX = 100;
            // The only branch with limitY below 2000.
            limitY = 1800;
            stride = 1;
            rowA0 = 1.0;
            rowA1 = 0.0;
            rowA2 = 3.5;
            rowA3 = 2.0999999046325684;
            rowA4 = 0.0;
            rowB0 = 1.0;
            rowB1 = 1.899999976158142;
            rowB2 = 3.5;
            rowB3 = 1.0;
            rowB4 = 0.0;
            rowC0 = 1.0;
            rowC1 = 4.0;
            rowC2 = 0.0;
            rowC3 = 1.2999999523162842;
            rowC4 = 1.600000023841858;
        } else if (pn.contains("科乐")) {
            if (!ln.contains("刨幺4人27张")) return true;
            cropX = 50;
            cropY = 70;
            cropW = 120;
            thickness = 240;
            margin = 155;
            padding = 38;
            lineStart = 24;
            lineEnd = 33;
            cropH = 28;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 1;
            rowA0 = 1.0;
            rowA1 = 0.0;
            rowA2 = 2.0;
            rowA3 = 2.0999999046325684;
            rowA4 = 0.0;
            rowB0 = 1.0;
            rowB1 = 1.899999976158142;
            rowB2 = 2.0;
            rowB3 = 1.0;
            rowB4 = 0.0;
            rowC0 = 1.0;
            rowC1 = 4.5;
            rowC2 = 0.0;
            rowC3 = 1.2999999523162842;
            rowC4 = 2.0;
        } else {
            // Only a pn matching none of the listed markers returns false, which skips
            // applyOutput.
            if (!pn.contains("吉祥麻将")) return false;
            if (!ln.contains("刨幺4人27张")) return true;
            // These values match the first branch exactly.
            cropX = 80;
            cropY = 110;
            cropW = 130;
            thickness = 240;
            margin = 155;
            padding = 71;
            lineStart = 38;
            lineEnd = 52;
            cropH = 28;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 1;
            rowA0 = 1.0;
            rowA1 = 0.0;
            rowA2 = 3.5;
            rowA3 = 2.0999999046325684;
            rowA4 = 0.0;
            rowB0 = 1.0;
            rowB1 = 1.899999976158142;
            rowB2 = 3.5;
            rowB3 = 1.0;
            rowB4 = 0.0;
            rowC0 = 1.0;
            rowC1 = 4.0;
            rowC2 = 0.0;
            rowC3 = 1.2999999523162842;
            rowC4 = 1.600000023841858;
        }
        return true;
    }
}
