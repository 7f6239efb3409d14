/*
 * Tunes the inherited ThreadParams fields for a custom game and commits them with applyParams.
 * apply acts only when gameDesc contains both 人 and 张. configure writes the base values and raises
 * workerCount according to sw. apply then trims workerCount for hands below 17 cards and copies
 * cardCount into timeoutB.
 */
package bxt.dvptu.com.landlord.customplan;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

// ============================================================
//  【C 方案】自定义 配置
// ============================================================
public class CustomPlanC extends ThreadParams {
    public String platform = "";
    public String gameDesc = "";
    public int cardCount = 0;
    public int seatIndex = 0;

    public CustomPlanC(String platform, String gameDesc, int cardCount, int seatIndex) {
        this.platform = platform;
        this.gameDesc = gameDesc;
        this.cardCount = cardCount;
        this.seatIndex = seatIndex;
    }

    public boolean apply(float sw) {
        boolean flag = false;
        if (gameDesc.contains("人") && gameDesc.contains("张")) {
            if (configure(sw)) {
                int dw = 0;
                // Each card below 17 removes 80. For example, sw 2.0 and cardCount 13 give 1000 -
                // 4*80 = 680. Counts of 17 or more leave workerCount unchanged.
                if (cardCount < 17) {
                    dw = (17 - cardCount) * 80;
                    this.workerCount -= dw;
                }

                // Overrides the 17 that configure set.
                this.timeoutB = this.cardCount;
                applyParams();
                Log.e("自定义-通vh", "game-" + gameDesc + ",sw=" + sw + ",sp_min_w=" + this.workerCount + ",sph=" + this.timeoutA + ",dw=" + dw + ",true");
                flag = true;
            }
        }
        return flag;
    }


    public boolean configure(float sw) {
        this.timeoutB = 17;
        this.workerCount = 960;
        this.queueSize = 90;
        this.timeoutA = 72;
        this.minWorkers = 1;
        this.maxWorkers = 100;
        this.stepWorkers = 20000;
        this.retryLimit = 10;
        this.idleMs = 25;
        this.waitMs = 35;
        this.pollMs = 400;

        // The 2.0 test uses exact float equality: a value just below 2.0 keeps 960, and only
        // values above it get 1100.
        if (sw > 2.0f) {
            this.workerCount = 1100;
        } else if (sw == 2.0f) {
            this.workerCount = 1000;
        }

        return true;
    }
}
