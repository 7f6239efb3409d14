package app.rule.variant;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

/**
 * 通用 规则
 */
public class LoggingRule extends ThreadParams {
    public String label = "";
    public String ruleText = "";

    public LoggingRule(String label, String ruleText) {
        this.label = label;
        this.ruleText = ruleText;
    }

    /**
     * Returns false unless both 6人 and 够级 appear. mSize is set only for 33张 or 51张 texts and
     * otherwise keeps its previous value.
     */
    public boolean tryApply(float sw) {
        boolean s6 = ruleText.contains("6人");
        boolean gj = ruleText.contains("够级");
        boolean flag = false;

        if (s6 && gj) {
            if (ruleText.contains("33张")) {
                mSize = 0x21;
            } else if (ruleText.contains("51张")) {
                mSize = 0x32;
            }
            if (initSettingsAndLog(sw)) {
                applyParams();
                flag = true;
            }
        }
        return flag;
    }

    public boolean initSettingsAndLog(float scaled_width) {

        mCount = 800;
        mLimit = 90;
        mItemSize = 0x30;
        mOne = 1;

        mScale = 100;
        mSample = 20000;
        mGroup = 2;

        // Widths of 2 or more raise mCount from 800 to 850. The log line reports the final value.
        if (scaled_width >= 2f) {
            mCount = 850;
        }

        Log.e("通用=" + ruleText, "sw=" + scaled_width + "，sp_min_w=" + mCount);

        return true;
    }

}
