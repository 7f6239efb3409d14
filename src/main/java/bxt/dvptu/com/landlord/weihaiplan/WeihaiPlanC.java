/*
 * Sets worker and timing fields for the 威海保皇 game on 边锋 web platforms and commits them with
 * applyParams; configure does the checks and apply forwards its result. Unlike the other
 * ThreadParams plans, it sets batchSize and a retryLimit of 3. It leaves idleMs, waitMs and pollMs
 * at whatever values they already hold.
 */
package bxt.dvptu.com.landlord.weihaiplan;

import app.bomb.baseb.ThreadParams;

// ============================================================
//  【C 方案】网页 · 威海保皇 配置
// ============================================================
public class WeihaiPlanC extends ThreadParams {
    public String platform = "";
    public String gameDesc = "";

    public WeihaiPlanC(String platform, String gameDesc) {
        this.platform = platform;
        this.gameDesc = gameDesc;
    }

    public boolean apply(float sw) {
        boolean flag;
        if (configure(sw)) {
            applyParams();
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Sets the fields and returns true only when a 网页 边锋 platform's gameDesc has 威海保皇.
     */
    public boolean configure(float sw) {
        boolean flag = false;
        if (platform.contains("网页") && platform.contains("边锋")) {
            if (gameDesc.contains("威海保皇")) {
                this.timeoutB = 33;
                this.workerCount = 860;
                this.queueSize = 120;
                this.batchSize = 75;
                this.timeoutA = 58;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 20000;
                this.retryLimit = 3;
                // At sw 2.0 or above, batchSize goes from 75 to 85 and timeoutA from 58 to 62,
                // while workerCount stays at 860.
                if (sw >= 2.0f) {
                    this.batchSize = 85;
                    this.timeoutA = 62;
                }
                flag = true;
            }
        }
        return flag;
    }
}
