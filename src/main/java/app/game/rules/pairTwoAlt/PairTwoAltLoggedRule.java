/*
 * Sets thread parameters inherited from ThreadParams for descriptions containing "2人" and applies
 * them through applyParams. match picks timeoutB from the card count, then configure writes fixed
 * values, adjusts workerCount for width and logs it. Without "2人", fields stay unchanged and false
 * is returned.
 */
package app.game.rules.pairTwoAlt;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

/**
 * 两人场景参数配置。
 */
public class PairTwoAltLoggedRule extends ThreadParams {
    /**
     * 规则标题。
     */
    public String title = "";
    /**
     * 规则描述（用于配置/匹配）。
     */
    public String description = "";

    /**
     * 绑定规则标题与描述。
     */
    public PairTwoAltLoggedRule(String title, String description) {
        this.title = title;
        this.description = description;
    }

    /**
     * 配置并应用两人场景参数。
     */
    public boolean match(float screenWidth) {
        boolean hasTwo = description.contains("2人");
        if (hasTwo) {
            // Only 27 and 25 cards set timeoutB. Any other count keeps the previous value.
            if (description.contains("27张")) {
                timeoutB = 27;
            } else if (description.contains("25张")) {
                timeoutB = 25;
            }
            if (configure(screenWidth)) {
                applyParams();
                return true;
            }
        }
        return false;
    }

    /**
     * 设置两人场景参数并输出日志。
     */
    public boolean configure(float screenWidth) {
        // These values are the same as PairTwoLoggedRule's except the base workerCount, which is
        // 1100 instead of 1120.
        workerCount = 1100;
        queueSize = 90;
        timeoutA = 48;
        minWorkers = 1;
        maxWorkers = 100;
        stepWorkers = 20000;
        retryLimit = 2;
        // A width above 2 adds only 10: 2.0 keeps 1100, while 2.1 gives 1110.
        if (screenWidth > 2) {
            workerCount = 1110;
        }
        // The log uses the final workerCount and is written before applyParams runs.
        Log.e("通用二人=" + description, "sw=" + screenWidth + "，sp_min_w=" + workerCount);
        return true;
    }
}
