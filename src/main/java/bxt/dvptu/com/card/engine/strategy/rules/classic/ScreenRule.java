package bxt.dvptu.com.card.engine.strategy.rules.classic;

import app.bomb.baseb.ThreadParams;

/**
 * 扎股子 策略规则C
 */
public class ScreenRule extends ThreadParams {

    public String title = "";
    public String tag = "";

    public ScreenRule(String title, String tag) {
        this.title = title;
        this.tag = tag;
    }

    /**
     * applyParams() runs after match_b, so it sees the values just assigned.
     */
    public boolean accept(float sw) {
        boolean hit = false;
        if (tag.contains("扎股子")) {
            if (match_b(sw)) {
                hit = true;
                applyParams();
            }
        }
        return hit;
    }

    /**
     * Always returns true. workerCount is 800, raised to 840 only when sw is strictly above 2, so sw
     * of exactly 2 keeps 800.
     */
    public boolean match_b(float sw) {
        boolean hit = true;
        {
            timeoutB = 9;
            workerCount = 800;
            queueSize = 130;
            timeoutA= 63;
            
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;

            retryLimit = 10;
            
            // 宽屏时加大 workerCount
            if(sw>2){
                workerCount = 840;
            }

        }
        return hit;
    }

}
