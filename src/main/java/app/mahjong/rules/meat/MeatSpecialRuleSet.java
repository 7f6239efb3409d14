package app.mahjong.rules.meat;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

/**
 * Thread parameters for the 肉挨肉 variant.
 * Applies only when the rule text names 肉挨肉; a scale of 2 or more
 * raises the worker count.
 */
public class MeatSpecialRuleSet extends ThreadParams {

    public String name         = "";
    public String handText     = "";

    public MeatSpecialRuleSet(String name, String handText) {
        this.name     = name;
        this.handText = handText;
    }

    public boolean checkMatch(float w) {
        boolean handContainsMatch = this.handText.contains("肉挨肉");
        boolean result = false;

        if (handContainsMatch) {
            // delayC is set before setSpecialRules, which never assigns it, so the 5 carries
            // through to applyParams.
            delayC = 5;
            result = this.setSpecialRules(w);
            if (result) {
                this.applyParams();
            }
        }
        return result;
    }

    /**
     * Default thread parameters for this variant.
     */
    public boolean setSpecialRules(float w) {
        this.workerCount    = 350;
        this.queueSize   = 130;
        this.timeoutA     = 72;
        this.minWorkers  = 1;
        this.maxWorkers     = 100;
        this.stepWorkers      = 20000;
        this.retryLimit = 10;

        // The test is inclusive, unlike the Tong and Dig-Pit thresholds, so w = 2.0 already gives
        // 360.
        if (w >= 2.0f) {
            this.workerCount = 360;
        }

        Log.e("4通用=" + this.handText + ",sw=" + w, "sp_min_w=" + this.workerCount);
        return true;
    }
}
