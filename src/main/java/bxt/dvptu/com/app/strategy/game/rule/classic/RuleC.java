package bxt.dvptu.com.app.strategy.game.rule.classic;

import app.bomb.baseb.ThreadParams;

/**
 * 扎股子 策略规则C
 */
public class RuleC extends ThreadParams {

    public String title = "";
    public String tag = "";

    public RuleC(String title, String tag) {
        this.title = title;
        this.tag = tag;
    }

    /**
     * befores() runs after match_b, so it sees the values just assigned.
     */
    public boolean accept(float sw) {
        boolean hit = false;
        if (tag.contains("扎股子")) {
            if (match_b(sw)) {
                hit = true;
                befores();
            }
        }
        return hit;
    }

    /**
     * Always returns true. sp_min_w is 800, raised to 840 only when sw is strictly above 2, so sw
     * of exactly 2 keeps 800.
     */
    public boolean match_b(float sw) {
        boolean hit = true;
        {
            timeoutB = 9;
            sp_min_w = 800;
            queueSize = 130;
            timeoutA= 63;
            
            p_min = 1;
            p_max = 100;
            sp = 20000;

            maxExtentTimes = 10;
            
            // 宽屏时加大 sp_min_w
            if(sw>2){
                sp_min_w = 840;
            }

        }
        return hit;
    }

}
