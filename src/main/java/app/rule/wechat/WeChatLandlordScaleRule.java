/*
 * Picks thread timing and worker settings for a platform and variant pair. applyVariant fills the
 * inherited fields for 微乐 with 斗地主3人16张, and uses sw to choose workerCount. startIfMatched then
 * calls applyParams only when the platform matched.
 */
package app.rule.wechat;

import android.util.Log;
import app.bomb.baseb.ThreadParams;

public class WeChatLandlordScaleRule extends ThreadParams
{
    public String platform="";//平台
    public String variant="";//玩法

    public WeChatLandlordScaleRule(String p, String mode) {
        this.platform =p;
        this.variant =mode;

    }

    public boolean startIfMatched(float sw) {
        //根据变体规则匹配配置并应用变体规则
        boolean specialPlatform = applyVariant(sw);
        if (specialPlatform){
            // This is set again here so that any 微乐 platform, including one whose variant did not
            // match, applies params with a timeoutB of 16.
            timeoutB=16;
            applyParams();
        }
        return specialPlatform;

    }

    public boolean applyVariant(float sw) {
        boolean matched = false;
        if (this.platform.contains("微乐")){
            if (variant.contains("斗地主3人16张")) {
                this.timeoutB = 16;
                this.workerCount =1080;
                this.queueSize =90;
                this.timeoutA =76;
                this.minWorkers =1;
                this.maxWorkers =100;
                this.stepWorkers =19000;
                this.retryLimit =10;
                this.idleMs =30;
                this.waitMs =40;
                this.pollMs =800;
                // For example, an sw of 2.5 gives a workerCount of 1100, while an sw of exactly 2
                // keeps 1080.
                if (sw>2){
                    this.workerCount =1100;
                }

            }

            matched = true;
        }
        // This logs sw and the resulting workerCount on every call, whether or not the platform
        // matched.
        Log.e("临汾斗地主","=sw="+sw+",sp_min_w="+this.workerCount);
        return matched;
    }
}
