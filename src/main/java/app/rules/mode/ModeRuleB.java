package app.rules.mode;

import app.bomb.baseb.RegionOutput;

public class ModeRuleB extends RegionOutput {
    public String pn = "";
    public String ln = "";

    public ModeRuleB(String pn, String ln) {
        this.pn = pn;
        this.ln = ln;
    }

    public boolean tryApply(float scale) {
        // There is no mode check here. applyConfig returns true for a matching pn even when ln
        // lacks the mode marker, and applyOutput then runs on the inherited values.
        if (applyConfig(scale)) {
            applyOutput();
            return true;
        }
        return false;
    }

    public boolean applyConfig(float scale) {
        if (pn.contains("小程序")) {
            if (!pn.contains("指尖")) return false;
        } else {
            if (!pn.contains("哈狗游戏")) return false;
            if (ln.contains("两帮4人27张")) {
                // These are set only when ln carries the mode marker. The first branch never sets
                // them.
                cropX = 70;
                cropY = 109;
                cropW = 130;
                thickness = 240;
                margin = 140;
                padding = 46;
                lineStart = 25;
                lineEnd = 35;
                cropH = 28;
                stepX = 1;
                limitX = 100;
                limitY = 2000;
                stride = 1;
                rowA0 = 1.0;
                rowA1 = 0.0;
                rowA2 = 6.0;
                rowA3 = 3.0;
                rowA4 = 0.0;
                rowB0 = 1.0;
                rowB1 = 1.5;
                rowB2 = 6.0;
                rowB3 = 1.0;
                rowB4 = 0.0;
                rowC0 = 1.0;
                rowC1 = 3.5;
                rowC2 = 0.0;
                rowC3 = 1.2999999523162842;
                rowC4 = 1.2000000476837158;
            }
        }
        return true;
    }
}
