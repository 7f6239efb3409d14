package bxt.dvptu.com.core.config.game.rules.ddz;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

/**
 * 斗地主 策略规则C
 */
public class PlayerInfoRule extends ThreadParams {

    public String title = "";
    public String tag = "";

    public PlayerInfoRule(String title, String tag) {
        this.title = title;
        this.tag = tag;
    }

    public boolean accept(float sw) {
        boolean hit = false;
        if (tag.contains("斗地主3人")) {
            if (tag.contains("17张") || tag.contains("16张") || tag.contains("13张")
                    || tag.contains("19张")) {
                // match_b resets timeoutB to 17 and workerCount to 960 or 1100. The per-count changes
                // below must therefore come after it.
                if (match_b(sw)) {
                    hit = true;

                    // 按牌数调整参数
                    if (tag.contains("17张")) {
                        timeoutB = 17;
                    } else if (tag.contains("19张")) {
                        timeoutB = 19;
                    } else if (tag.contains("16张")) {
                        timeoutB = 16;
                        // The subtraction applies to the screen-width value. For example, 16张 with
                        // sw above 2 gives 1100 - 80 = 1020, and 13张 gives 1100 - 320 = 780.
                        workerCount -= 80;

                    } else if (tag.contains("13张")) {
                        timeoutB = 13;
                        workerCount -= 320;
                    }

                    applyParams();
                    Log.e("通-斗地主=" + tag + ",sw=" + sw, "sp_min_w=" + workerCount + ",sph="
                            + timeoutA);
                }
            }
        }

        return hit;
    }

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
            pollMs = 460;

        }

        return hit;
    }

}
