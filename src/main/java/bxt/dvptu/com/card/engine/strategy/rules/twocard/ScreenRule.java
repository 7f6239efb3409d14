package bxt.dvptu.com.card.engine.strategy.rules.twocard;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

/**
 * 斗地主 策略规则C
 */
public class ScreenRule extends ThreadParams {

    public String title = "";
    public String tag = "";

    public ScreenRule(String title, String tag) {
        this.title = title;
        this.tag = tag;
    }

    public boolean accept(float sw) {
        boolean hit = false;
        if (tag.contains("斗地主2人")) {
            if (tag.contains("17张") || tag.contains("16张") || tag.contains("13张")||
            tag.contains("19张")) {
                // match_b resets timeoutB and workerCount, so the per-count changes below must come
                // after it.
                if (match_b(sw)) {
                    hit = true;

                    // 按牌数调整参数
                    if (tag.contains("17张")) {
                        timeoutB = 17;
                    } else if (tag.contains("19张")) {
                        timeoutB = 19;
                    } else if (tag.contains("16张")) {
                        timeoutB = 16;
                        workerCount -= 80;

                    } else if (tag.contains("13张")) {
                        timeoutB = 13;
                        // 13张 subtracts 240 here, against 320 in the 3-player rule. sw above 2
                        // gives 1100 - 240 = 860; otherwise 960 - 240 = 720.
                        workerCount -= 240;
                    }
                    applyParams();
                    Log.e("通-斗地主=" + tag + ",sw=" + sw, "sp_min_w=" + workerCount + ",sph="
                            + timeoutA);
                }
            }
        }

        return hit;
    }

    /**
     * Always returns true. The values match the 3-player rule except pollMs, which is 500 here
     * against 460.
     */
    public boolean match_b(float sw) {
        boolean hit = true;
        {
            timeoutB = 17;
            workerCount = 960;
            if (sw > 2) {
                workerCount = 1100;
            }

            queueSize = 90;
            timeoutA = 72;

            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;

            retryLimit = 10;
            idleMs = 25;
            waitMs = 35;
            pollMs = 500;

        }

        return hit;
    }

}
