package bxt.dvptu.com.app.strategy.game.rule.twocard;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

/**
 * 斗地主 策略规则C
 */
public class RuleC extends ThreadParams {

    public String title = "";
    public String tag = "";

    public RuleC(String title, String tag) {
        this.title = title;
        this.tag = tag;
    }

    public boolean accept(float sw) {
        boolean hit = false;
        if (tag.contains("斗地主2人")) {
            if (tag.contains("17张") || tag.contains("16张") || tag.contains("13张")||
            tag.contains("19张")) {
                // match_b resets timeoutB and sp_min_w, so the per-count changes below must come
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
                        sp_min_w -= 80;

                    } else if (tag.contains("13张")) {
                        timeoutB = 13;
                        // 13张 subtracts 240 here, against 320 in the 3-player rule. sw above 2
                        // gives 1100 - 240 = 860; otherwise 960 - 240 = 720.
                        sp_min_w -= 240;
                    }
                    befores();
                    Log.e("通-斗地主=" + tag + ",sw=" + sw, "sp_min_w=" + sp_min_w + ",sph="
                            + timeoutA);
                }
            }
        }

        return hit;
    }

    /**
     * Always returns true. The values match the 3-player rule except sph, which is 500 here
     * against 460.
     */
    public boolean match_b(float sw) {
        boolean hit = true;
        {
            timeoutB = 17;
            sp_min_w = 960;
            if (sw > 2) {
                sp_min_w = 1100;
            }

            queueSize = 90;
            timeoutA = 72;

            p_min = 1;
            p_max = 100;
            sp = 20000;

            maxExtentTimes = 10;
            stepA = 25;
            stepLimit = 35;
            sph = 500;

        }

        return hit;
    }

}
