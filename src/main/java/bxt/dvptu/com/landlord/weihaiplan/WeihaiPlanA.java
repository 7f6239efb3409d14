/*
 * Sets region bounds for the 威海保皇 game on 边锋 web platforms and commits them with applyRegion.
 * apply writes fixed round values, including isRunning, before configure checks platform and game,
 * so those fields change even when false is returned.
 */
package bxt.dvptu.com.landlord.weihaiplan;

import app.bomb.basea.RegionParams;

// ============================================================
//  【A 方案】网页 · 威海保皇 配置
// ============================================================
public class WeihaiPlanA extends RegionParams {
    public String platform = "";
    public String gameDesc = "";

    public WeihaiPlanA(String platform, String gameDesc) {
        this.platform = platform;
        this.gameDesc = gameDesc;
    }

    public boolean apply(float sw) {
        phaseC = 168;
        levelCount = 5;
        phase = 33;
        phaseB = 1;
        hasBackup = true;
        isLocked = true;
        isReady = true;
        isRunning = true;

        boolean flag;
        if (configure(sw)) {
            applyRegion();
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    public boolean configure(float sw) {
        boolean flag = false;
        if (platform.contains("网页") && platform.contains("边锋")) {
            if (gameDesc.contains("威海保皇")) {
                // The backup bounds are not set here, so they keep whatever values the fields
                // already hold.
                this.spMinX = 0.0;
                this.spMinY = 1.0;
                this.spMaxX = 1.6f;
                this.spMaxY = 1.15f;
                this.refMinX = 12.5f * sw;
                this.refMinY = 12.5f * sw;
                // sw 2.0 gives refMinX 25.0 and refMaxX 9.0, while sw 1.5 gives 18.75 and 10.0.
                this.refMaxX = (sw >= 2.0f) ? 9.0 : 10.0;
                this.refMaxY = 1.89f;
                flag = true;
            }
        }
        return flag;
    }
}
