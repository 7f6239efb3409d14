package app.rule.variant;

import app.bomb.baseb.RegionOutput;

/**
 * 默认 规则
 */
public class DefaultRule extends RegionOutput {
    public String label = "";
    public String ruleText = "";

    public DefaultRule(String label, String ruleText) {
        this.label = label;
        this.ruleText = ruleText;
    }

    /**
     * initSettings always returns true, so applyOutput always runs. ruleText is not read in this
     * class.
     */
    public boolean tryApply(float sw) {
        // 默认规则
        boolean ok = initSettings(sw);
        if (ok) {
            applyOutput();
        }
        return ok;
    }

    public boolean initSettings(float scaled_width) {
        mFrameWait = 13 * 5;
        mName = 14 * 5;
        mFile = 24 * 5;
        mLine = 240;
        mQueue = 130;
        mTotal = 31;
        mBottomMargin = 30;
        mSum = 34;
        mTopMargin = 28;
        mTimer = 1;
        mEdge = 100;
        mMenu = 2000;
        mUnit = 2;

        return true;

    }

}
