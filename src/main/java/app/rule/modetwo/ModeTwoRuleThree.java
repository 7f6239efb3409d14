package app.rule.modetwo;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class ModeTwoRuleThree extends ThreadParams {
    public String appName = "";
    public String modeName = "";

    public ModeTwoRuleThree(String appName, String modeName) {
        this.appName = appName;
        this.modeName = modeName;
    }

    public boolean tryApply(float swFactor) {
        if (!modeName.contains("锄大地")) return false;
        if (!configure(swFactor)) return false;
        applyParams();
        return true;
    }

    public boolean configure(float swFactor) {
        boolean supported = true;
        if (appName.contains("微乐")) {
            this.matchLevel = 13;
            this.sp_min_w = 900;
            this.sp_max_w = 90;
            this.fb1 = 75;
            this.lvbo = 1;
            this.lvbo_mm = 100;
            this.scwi = 10000;
            this.t1 = 10;

            if (swFactor > 2) {
                this.sp_min_w += 10;
            }
        } else {
            supported = false;
        }
        Log.e("锄大地" + "=sw=" + swFactor, "sp_min_w=" + this.sp_min_w);
        return supported;
    }
}
