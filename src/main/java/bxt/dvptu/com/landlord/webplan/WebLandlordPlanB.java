/*
 * Sets crop and row values for the 斗地主3人17张 game on two web platforms and commits them with
 * applyOutput. configure checks the platform and the game text together, so apply needs no
 * gameDesc test of its own. The two platforms differ only in crop and line values and share the
 * same row coefficients.
 */
package bxt.dvptu.com.landlord.webplan;

import app.bomb.baseb.RegionOutput;

// ============================================================
//  【B 方案】网页 · 斗地主3人17张 配置
// ============================================================
public class WebLandlordPlanB extends RegionOutput {
    public String platform = "";
    public String gameDesc = "";

    public WebLandlordPlanB(String platform, String gameDesc) {
        this.platform = platform;
        this.gameDesc = gameDesc;
    }

    public boolean apply(float sw) {
        boolean flag = false;
        if (configure(sw)) {
            applyOutput();
            flag = true;
        }
        return flag;
    }

    public boolean configure(float sw) {
        boolean flag = false;
        // Any other platform or game returns false with no field written.
        if (platform.contains("网页")) {
            if (platform.contains("边锋二打一") && platform.contains("保皇")) {
                if (gameDesc.contains("斗地主3人17张")) {
                    this.cropX = 90;
                    this.cropY = 125;
                    this.cropW = 160;
                    this.thickness = 240;
                    this.margin = 150;
                    this.padding = 50;
                    this.lineStart = 50;
                    this.lineEnd = 56;
                    this.cropH = 30;
                    this.stepX = 1;
                    this.limitX = 100;
                    this.limitY = 2000;
                    this.stride = 1;
                    flag = true;
                }
            } else if (platform.contains("边锋老友二打一")) {
                if (gameDesc.contains("斗地主3人17张")) {
                    this.cropX = 90;
                    this.cropY = 95;
                    this.cropW = 140;
                    this.thickness = 240;
                    this.margin = 150;
                    this.padding = 50;
                    this.lineStart = 50;
                    this.lineEnd = 39;
                    this.cropH = 30;
                    this.stepX = 1;
                    this.limitX = 100;
                    this.limitY = 2000;
                    this.stride = 1;
                    // At sw 2.0 or above, this branch reaches cropY 100, cropW 160 and lineEnd 50.
                    // The 保皇 branch has no such sw test.
                    if (sw >= 2.0f) {
                        this.cropY = 100;
                        this.cropW = 160;
                        this.lineEnd = 50;
                    }
                    flag = true;
                }
            }
            // The row coefficients are written only after a branch matched, so a rejected call
            // leaves them as they were. Their values equal the fixed ones in CustomPlanB.
            if (flag) {
                this.rowA0 = 1.0;
                this.rowA1 = 0.0;
                this.rowA2 = 0.0;
                this.rowA3 = 2.0;
                this.rowA4 = 0.0;
                this.rowB0 = 1.0;
                this.rowB1 = 2.0;
                this.rowB2 = 0.0;
                this.rowB3 = 1.0;
                this.rowB4 = 0.0;
            }
        }
        return flag;
    }
}
