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
     * Returns false unless both 6人 and 够级 appear. timeoutB is set only for 33张 or 51张 texts and
     * otherwise keeps its previous value.
     */
    public boolean tryApply(float sw) {
        boolean s6 = ruleText.contains("6人");
        boolean gj = ruleText.contains("够级");
        boolean flag = false;

        if (s6 && gj) {
            if (ruleText.contains("33张")) {
                timeoutB = 0x21;
            } else if (ruleText.contains("51张")) {
                timeoutB = 0x33;
            }
            if (initSettingsAndLog(sw)) {
                applyParams();
                flag = true;
            }
        }
        return flag;
    }

    public boolean initSettingsAndLog(float scaled_width) {

        workerCount = 800;
        queueSize = 90;
        timeoutA = 0x30;
        minWorkers = 1;

        maxWorkers = 100;
        stepWorkers = 20000;
        retryLimit = 2;

        // Widths of 2 or more raise workerCount from 800 to 850. The log line reports the final value.
        if (scaled_width >= 2f) {
            workerCount = 850;
        }

        Log.e("通用=" + ruleText, "sw=" + scaled_width + "，sp_min_w=" + workerCount);

        return true;
    }

}
