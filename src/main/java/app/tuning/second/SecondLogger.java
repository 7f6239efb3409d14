/*
 * Sets the thread fields inherited from ThreadParams for the 21-card four-player tag. It logs the
 * worker count and calls applyParams only when compute reports a match.
 */
package app.tuning.second;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class SecondLogger extends ThreadParams {
    public String title = "";
    public String tag = "";

    public SecondLogger(String title, String tag){
        this.title = title;
        this.tag = tag;
    }

    public boolean apply(float adjustScore) {
        if(tag.contains("双扣4人21张")){
            if(compute(adjustScore)){
                applyParams();
                return true;
            }else {
                return false;
            }
        }else{
            return false;
        }
    }

    public boolean compute(float sw){
        boolean matched = true;
        if(title.contains("小程序")){
            // Without the second marker matched becomes false, yet the log below still runs.
            if(title.contains("指尖")){
                ;
            }else{
                matched = false;
            }
            ;
        }else if(title.contains("JJ")||title.contains("jj")){
            timeoutB = 17;
            workerCount = 1140;
            queueSize = 90;
            timeoutA = 72;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;
            // The comparison is strict: sw = 2.0 keeps 1140 and sw = 2.1 gives 1200, unlike the
            // 25-card logger, which switches at 2.0.
            if(sw > 2)workerCount = 1200;
        }else {
            matched = false;
        }

        // For unmatched titles this prints the workerCount held before the call.
        Log.e("双扣="+"sw="+sw,"sp_min_w="+workerCount);
        return matched;
    }
}
