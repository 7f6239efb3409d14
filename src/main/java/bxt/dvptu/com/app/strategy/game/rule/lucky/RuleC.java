/*
 * Sets the inherited thread fields for the 干瞪眼 rule. accept sets timeoutB, then match_b fills the
 * other fields and logs workerCount, then applyParams applies them. match_b always returns true,
 * so only the tag decides the result.
 */
package bxt.dvptu.com.app.strategy.game.rule.lucky;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

/**
 * 干瞪眼 策略规则C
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

        if (tag.contains("干瞪眼")) {
            timeoutB = 5;
            if (match_b(sw)) {
                hit = true;
                applyParams();
            }
        }
        return hit;
    }

    public boolean match_b(float sw) {
        boolean hit = true;
        {
            workerCount = 350;
            queueSize = 130;
            timeoutA= 72;
            
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;

            retryLimit = 10;
            // 宽屏时加大 workerCount
            if(sw>=2){
                workerCount = 360;
            }

            Log.e("4通用="+tag+",sw="+sw,"sp_min_w="+workerCount);
        }

        return hit;
    }

}
