/*
 * Sets region bounds for the 斗地主3人17张 game on two web platforms and commits them with applyRegion.
 * apply writes the fixed round values first, then requires the game text. configure picks one of
 * two bound sets by platform, scaling refMinX and refMinY by sw. A false from either check leaves
 * applyRegion uncalled.
 */
package bxt.dvptu.com.landlord.webplan;

import android.util.Log;
import app.bomb.basea.RegionParams;

// ============================================================
//  【A 方案】网页 · 斗地主3人17张 配置
// ============================================================
public class WebLandlordPlanA extends RegionParams {
    public String platform = "";
    public String gameDesc = "";

    public WebLandlordPlanA(String platform, String gameDesc) {
        this.platform = platform;
        this.gameDesc = gameDesc;
    }

    public boolean apply(float sw) {
        // These are written before the game check, so they change even when apply returns false.
        phaseC = 54;
        levelCount = 3;
        phase = 17;
        phaseB = 3;
        hasBackup = true;
        isLocked = true;
        isReady = true;

        boolean flag = false;
        if (gameDesc.contains("斗地主3人17张")) {
            if (configure(sw)) {
                applyRegion();
                flag = true;
            }
        } else {
            // Logs, at error level, the platform and game text of a game this plan does not
            // handle.
            Log.e("综述", platform + "," + gameDesc);
        }
        return flag;
    }

    public boolean configure(float sw) {
        boolean flag = false;
        if (platform.contains("网页")) {
            // The 保皇 branch is tested first. The substring 边锋二打一 does not occur inside 边锋老友二打一, so
            // the two branches match different platform strings.
            if (platform.contains("边锋二打一") && platform.contains("保皇")) {
                this.spMinX = 0.0;
                this.spMinY = 1.0;
                this.spMaxX = 1.65f;
                this.spMaxY = 1.2f;
                this.backupMinX = 3.5;
                this.backupMinY = 1.5;
                this.backupMaxX = 0.0;
                this.backupMaxY = 8.0;
                // With sw 2.0, refMinX and refMinY become 13.4 here and 16.0 in the next branch.
                this.refMinX = 6.7 * sw;
                this.refMinY = 6.7 * sw;
                this.refMaxX = 7.0;
                this.refMaxY = 2.4;
                flag = true;
            } else if (platform.contains("边锋老友二打一")) {
                this.spMinX = 0.0;
                this.spMinY = 1.0;
                this.spMaxX = 1.5;
                this.spMaxY = 1.2f;
                this.backupMinX = 3.5;
                this.backupMinY = 1.5;
                this.backupMaxX = 0.0;
                this.backupMaxY = 8.0;
                this.refMinX = 8.0 * sw;
                this.refMinY = 8.0 * sw;
                this.refMaxX = 7.2;
                this.refMaxY = 2.4;
                flag = true;
            }
        }
        return flag;
    }
}
