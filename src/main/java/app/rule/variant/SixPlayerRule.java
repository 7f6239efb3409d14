package app.rule.variant;

import app.bomb.basea.RegionParams;

/**
 * 6人够级规则
 */
public class SixPlayerRule extends RegionParams {
    public String label = "";
    public String ruleText = "";

    public SixPlayerRule(String label, String ruleText) {
        this.label = label;
        this.ruleText = ruleText;
    }

    /**
     * Defaults are written first, so a rule text naming neither deck size keeps them. Returns true
     * only when the text has both 6人 and 够级 and initSettings succeeds.
     */
    public boolean tryApply(float sw) {
        mCounterOrX = 0xa6;

        mEdgeMargin = 0x21;
        mCenterShift = 0x5;
        mCenter = 0x1;
        mRegionX = true;
        mRegionY = true;
        mAverageX = true;
        mAverageY = true;

        boolean flag = false;
        boolean is6ys = ruleText.contains("6人");
        boolean isGouJi = ruleText.contains("够级");

        if (is6ys && isGouJi) {
            // 33张 is tested before 51张, so a text containing both takes this branch.
            if (ruleText.contains("33张")) {
                mCounterOrX = 0xc6;
                mEdgeMargin = 0x21;
            } else if (ruleText.contains("51张")) {
                mCounterOrX = 0x132;
                mEdgeMargin = 0x32;
            }

            if (initSettings(sw)) {
                applyRegion();
                flag = true;
            }
        }
        return flag;
    }

    public boolean initSettings(float scaled_width) {
        mStartX = 0.0d;
        mStartY = 1.0d;
        mEndX = (double) 1.85f;
        mEndY = (double) 1.2f;

        mStepY = (double) 8f;
        mFilterLevel = (double) 8f;
        mScaleY = (double) 32f;
        mScaleX = (double) 1.9f;
        return true;
    }

}
