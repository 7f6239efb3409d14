package app.rule.fastrun;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class FastRunRuleThree extends ThreadParams {
    public String appName = "";
    public String modeName = "";

    public FastRunRuleThree(String appName, String modeName) {
        this.appName = appName;
        this.modeName = modeName;
    }

    public boolean tryApply(float swFactor) {
        if (!configure(swFactor)) return false;
        this.matchLevel = 13;
        applyParams();
        return true;
    }

    // Returns false only for an unsupported app; the values are set only when the mode matches.
    public boolean configure(float swFactor) {
        boolean supported = true;
        if (appName.contains("微乐")) {
            if (modeName.contains("跑的快2人13张")) {
                this.sp_min_w = 720;
                this.sp_max_w = 90;
                this.fb1 = 76;
                this.lvbo = 1;
                this.lvbo_mm = 100;
                this.scwi = 15000;
                this.t1 = 10;
                this.el = 0;
                this.ix = 0;
                this.iy = 0;

                if (swFactor > 2) {
                    this.sp_min_w = 750;
                }
            }
        } else if (appName.contains("JJ") || appName.contains("jj")) {
            if (modeName.contains("跑的快2人13张")) {
                this.sp_min_w = 720;
                this.sp_max_w = 90;
                this.fb1 = 72;
                this.lvbo = 1;
                this.lvbo_mm = 100;
                this.scwi = 15000;
                this.t1 = 10;
                this.el = 0;
                this.ix = 0;
                this.iy = 0;

                if (swFactor > 2) {
                    this.sp_min_w = 740;
                }
            }
        } else {
            supported = false;
        }
        Log.e("极速跑得快 二人" + "=sw=" + swFactor, "sp_min_w=" + this.sp_min_w);
        return supported;
    }
}
