/*
 * Sets thread parameters inherited from ThreadParams for four-player descriptions, applies them
 * through applyParams and then logs them. Here configure runs before timeoutB is chosen. configure
 * never writes timeoutB, so that order does not change the applied values.
 */
package app.game.rules.pairFourNarrow;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

/**
 * 四人场景（25张）参数配置。
 */
public class PairFourNarrowLoggedRule extends ThreadParams {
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
    public PairFourNarrowLoggedRule(String title, String description) {
        this.title = title;
        this.description = description;
    }

    /**
     * 配置并应用四人场景参数，并输出日志。
     */
    public boolean match(float screenWidth) {
        boolean hasFour = description.contains("4人");
        if (hasFour && configure(screenWidth)) {
            // Only the 25-card count is recognised. Any other description keeps the previous
            // timeoutB.
            if (description.contains("25张")) {
                timeoutB = 25;
            }
            applyParams();
            // Logging happens after applyParams and reports workerCount together with timeoutA,
            // which configure set to 72.
            Log.e("通-=" + description + ",sw=" + screenWidth, "sp_min_w=" + workerCount + ",sph=" + timeoutA);
            return true;
        }
        return false;
    }

    /**
     * 设置四人场景参数。
     */
    public boolean configure(float screenWidth) {
        // Besides the shared fields, this variant also sets idleMs, waitMs and pollMs and uses
        // retryLimit 10.
        workerCount = 1100;
        queueSize = 90;
        timeoutA = 72;
        minWorkers = 1;
        maxWorkers = 100;
        stepWorkers = 20000;
        retryLimit = 10;
        idleMs = 25;
        waitMs = 35;
        pollMs = 500;
        // The check is strictly greater than: 2.0 keeps 1100, while 2.5 gives 1200.
        if (screenWidth > 2) {
            workerCount = 1200;
        }
        return true;
    }
}
