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
            // timeoutB is set here rather than in match_b, so calling match_b alone leaves it
            // unchanged.
            timeoutB = 5;
            if (match_b(sw)) {
                hit = true;
                befores();
            }
        }
        return hit;
    }

    public boolean match_b(float sw) {
        boolean hit = true;
        {
            sp_min_w = 350;
            queueSize = 130;
            timeoutA= 72;
            
            p_min = 1;
            p_max = 100;
            sp = 20000;

            maxExtentTimes = 10;
            // 宽屏时加大 sp_min_w
            if(sw>=2){
                sp_min_w = 360;
            }

            Log.e("4通用="+tag+",sw="+sw,"sp_min_w="+sp_min_w);
        }

        return hit;
    }

}
