package app.rule.modethree;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class ModeThreeRuleThree extends ThreadParams {
    public String appName = "";
    public String modeName = "";

    public ModeThreeRuleThree(String appName, String modeName) {
        this.appName = appName;
        this.modeName = modeName;
    }

    public boolean tryApply(float swFactor) {
        if (!modeName.contains("干瞪眼")) return false;
        if (!configure(swFactor)) return false;
        applyParams();
        return true;
    }

    public boolean configure(float swFactor) {
        boolean matched = false;
        if (appName.contains("小程序")) {
            if (appName.contains("边锋干瞪眼")) {
                this.matchLevel = 10;
                this.sp_min_w = 560;
                this.sp_max_w = 130;
                this.fb1 = 73;
                this.lvbo = 1;
                this.lvbo_mm = 100;
                this.scwi = 20000;
                this.t1 = 10;

                if (swFactor >= 2) {
                    this.sp_min_w += 20;
                }
                matched = true;
            }
        } else if (appName.contains("大同棋牌")) {
            this.matchLevel = 10;
            this.sp_min_w = 800;
            this.sp_max_w = 130;
            this.fb1 = 63;
            this.lvbo = 1;
            this.lvbo_mm = 100;
            this.scwi = 20000;
            this.t1 = 10;

            if (swFactor >= 2) {
                this.sp_min_w += 50;
            }
            matched = true;
        }
        Log.e("4-干瞪眼" + "=sw=" + swFactor, "sp_min_w=" + this.sp_min_w);
        return matched;
    }
}
