/*
 * Sets worker and timing fields for the 斗地主3人17张 game on two web platforms and commits them with
 * applyParams. apply tests the game text and configure tests the platform. The two branches share
 * most values and differ in timeoutA. In both, sw above 2.0 raises workerCount to 1050; on the 老友
 * platform it also raises timeoutA from 64 to 68.
 */
package bxt.dvptu.com.landlord.webplan;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

// ============================================================
//  【C 方案】网页 · 斗地主3人17张 配置
// ============================================================
public class WebLandlordPlanC extends ThreadParams {
    public String platform = "";
    public String gameDesc = "";

    public WebLandlordPlanC(String platform, String gameDesc) {
        this.platform = platform;
        this.gameDesc = gameDesc;
    }

    public boolean apply(float sw) {
        boolean flag = false;
        // Other games return false without calling configure, so nothing is logged for them.
        if (gameDesc.contains("斗地主3人17张")) {
            if (configure(sw)) {
                applyParams();
                flag = true;
            }
        }
        return flag;
    }

    public boolean configure(float sw) {
        boolean flag = false;
        if (platform.contains("网页")) {
            if (platform.contains("边锋二打一") && platform.contains("保皇")) {
                this.timeoutB = 17;
                this.workerCount = 960;
                this.queueSize = 90;
                this.timeoutA = 74;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 20000;
                this.retryLimit = 10;
                this.idleMs = 25;
                this.waitMs = 35;
                this.pollMs = 300;
                // The comparison is strictly greater, so sw exactly 2.0 keeps 960, whereas in
                // CustomPlanC a value of 2.0 gives 1000.
                if (sw > 2.0f) {
                    this.workerCount = 1050;
                }
                flag = true;
            } else if (platform.contains("边锋老友二打一")) {
                this.timeoutB = 17;
                this.workerCount = 960;
                this.queueSize = 90;
                this.timeoutA = 64;
                this.minWorkers = 1;
                this.maxWorkers = 100;
                this.stepWorkers = 20000;
                this.retryLimit = 10;
                this.idleMs = 25;
                this.waitMs = 35;
                this.pollMs = 300;
                if (sw > 2.0f) {
                    this.timeoutA = 68;
                    this.workerCount = 1050;
                }
                flag = true;
            }
        }
        // Runs whether or not a branch matched, so on an unknown platform it logs whatever values
        // the fields already hold.
        Log.e("web-斗地主=sw=" + sw, "sp_min_w=" + this.workerCount + ",sph=" + this.timeoutA);
        return flag;
    }
}
