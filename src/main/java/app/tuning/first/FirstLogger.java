/*
 * Sets the worker, queue, timeout and retry fields inherited from ThreadParams for the 25-card
 * four-player tag. It logs the resulting worker count and calls applyParams once compute reports a
 * matched title.
 */
package app.tuning.first;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class FirstLogger extends ThreadParams {
    public String title = "";
    public String tag = "";
    public FirstLogger(String title, String tag){
        this.title = title;
        this.tag = tag;
    }

    public boolean apply(float adjustScore) {
        // Any other tag returns false at once, without logging or touching fields.
        if(tag.contains("升级4人25张")){
            if(compute(adjustScore)){
                applyParams();
                return true;
            }else{
                return false;
            }
        }else {
            return false;
        }
    }

    public boolean compute(float sw){
        // matched starts true, so the first branch, which changes nothing, still counts as a
        // match.
        boolean matched = true;

        if(title.contains("小程序")){
            ;
        }else if(title.contains("微乐")){
            timeoutB = 25;
            workerCount = 1200;
            queueSize = 90;
            timeoutA = 68;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;
            // The threshold includes 2: sw = 2.0 gives 1250, while sw = 1.99 keeps 1200.
            if(sw >= 2) workerCount = 1250;
        }else if(title.contains("欢乐升级")){
            timeoutB = 25;
            workerCount = 1100;
            queueSize = 90;
            timeoutA = 54;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;
        }else if(title.contains("JJ")){
            timeoutB = 25;
            workerCount = 1100;
            queueSize = 90;
            timeoutA = 66;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;
        }else {
            matched = false;
        }

        // The log runs whether or not a title matched, so for an unknown title it prints the
        // workerCount held before the call. The tag includes sw, e.g. "升级=sw=1.5" for sw = 1.5.
        Log.e("升级="+"sw="+sw,"sp_min_w="+workerCount);
        return matched;
    }
}
