package app.rules.mode;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class ModeRuleC extends ThreadParams {
    public String pn = "";
    public String ln = "";

    public ModeRuleC(String pn, String ln) {
        this.pn = pn;
        this.ln = ln;
    }

    public boolean tryApply(float scale) {
        if (ln.contains("两帮4人27张") && applyConfig(scale)) {
            applyParams();
            return true;
        }
        return false;
    }

    public boolean applyConfig(float scale) {
        // Stays false unless a branch matches. The first branch sets no values.
        boolean matched = false;
        if (pn.contains("小程序")) {
            matched = pn.contains("指尖");
        } else if (pn.contains("哈狗游戏")) {
            timeoutB = 27;
            workerCount = 1050;
            queueSize = 90;
            timeoutA = 48;
            minWorkers = 1;
            maxWorkers = 100;
            stepWorkers = 20000;
            retryLimit = 10;
            // A scale of 2.0 or more raises workerCount from 1050 to 1070.
            if (scale >= 2.0f) {
                workerCount = 1070;
            }
            matched = true;
        }
        // Logs at error level on every call, so unmatched calls show the inherited workerCount.
        Log.e("两帮=sw=" + scale, "sp_min_w=" + workerCount);
        return matched;
    }
}
