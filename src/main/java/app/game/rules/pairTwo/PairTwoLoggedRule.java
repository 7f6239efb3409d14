/*
 * Sets thread parameters inherited from ThreadParams for descriptions containing "2人" and applies
 * them through applyParams. match picks timeoutB from the card count. configure then writes fixed
 * values, raises workerCount on wider screens and logs it. Without "2人", nothing is written and
 * false is returned.
 */
package app.game.rules.pairTwo;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

/**
 * 两人场景参数配置。
 */
public class PairTwoLoggedRule extends ThreadParams {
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
    public PairTwoLoggedRule(String title, String description) {
        this.title = title;
        this.description = description;
    }

    /**
     * 配置并应用两人场景参数。
     */
    public boolean match(float screenWidth) {
        boolean hasTwo = description.contains("2人");
        if (hasTwo) {
            // Only 27 and 25 cards are recognised. A 21-card or missing count leaves timeoutB
            // unchanged.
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
        // These values match the four-player logged rule except workerCount, which starts at 1120
        // instead of 1150.
        workerCount = 1120;
        queueSize = 90;
        timeoutA = 48;
        minWorkers = 1;
        maxWorkers = 100;
        stepWorkers = 20000;
        retryLimit = 2;
        // The check is strictly greater than: 2.0 keeps 1120, while 3.0 gives 1150.
        if (screenWidth > 2) {
            workerCount = 1150;
        }
        // The log is written inside configure, so it appears before applyParams applies the
        // values.
        Log.e("通用二人双扣=" + description, "sw=" + screenWidth + "，sp_min_w=" + workerCount);
        return true;
    }
}
