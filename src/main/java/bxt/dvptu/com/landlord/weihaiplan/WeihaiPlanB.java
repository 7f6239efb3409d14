/*
 * Writes grid values and row coefficients for the 威海保皇 game on 边锋 web platforms into the inherited
 * RegionOutputWide fields and commits them with applyOutput. configure holds all the checks, and
 * apply only forwards its result. Four coefficient rows are set (A, B, D and E), and sw of 2.0 or
 * more widens intX2, intX3 and colCount.
 */
package bxt.dvptu.com.landlord.weihaiplan;

import app.bomb.baseb.RegionOutputWide;

// ============================================================
//  【B 方案】网页 · 威海保皇 配置
// ============================================================
public class WeihaiPlanB extends RegionOutputWide {
    public String platform = "";
    public String gameDesc = "";

    public WeihaiPlanB(String platform, String gameDesc) {
        this.platform = platform;
        this.gameDesc = gameDesc;
    }

    public boolean apply(float sw) {
        boolean flag;
        if (configure(sw)) {
            applyOutput();
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Sets the values and returns true only when a 网页 边锋 platform's gameDesc has 威海保皇.
     */
    public boolean configure(float sw) {
        boolean flag = false;
        if (platform.contains("网页") && platform.contains("边锋")) {
            if (gameDesc.contains("威海保皇")) {
                this.intX1 = 65;
                this.intX2 = 90;
                this.intX3 = 120;
                this.intX4 = 240;
                this.intX5 = 155;
                this.intX6 = 71;
                this.rowCount = 40;
                this.colCount = 43;
                this.limitH = 28;
                this.stepXWide = 1;
                this.limitXWide = 100;
                this.limitYWide = 2000;
                this.gridSize = 1;
                // At sw 2.0 intX2 becomes 100, intX3 131 and colCount 45. Below 2.0 they stay at
                // 90, 120 and 43.
                if (sw >= 2.0f) {
                    this.intX2 = 100;
                    this.intX3 = 131;
                    this.colCount = 45;
                }
                this.rowA0 = 1.0;
                this.rowA1 = 0.0;
                this.rowA2 = 2.0;
                // The fields take double values, so float literals such as 2.15f and 1.9f widen
                // and hold about 2.1500000954 and 1.8999999762, not the exact decimals.
                this.rowA3 = 2.15f;
                this.rowA4 = 0.0;
                this.rowB0 = 1.0;
                this.rowB1 = 1.9f;
                this.rowB2 = 2.0;
                this.rowB3 = 1.0;
                this.rowB4 = 0.0;
                this.rowD0 = 1.0;
                this.rowD1 = 0.0;
                this.rowD2 = 0.0;
                this.rowD3 = 2.15f;
                this.rowD4 = 2.0;
                this.rowE0 = 1.0;
                this.rowE1 = 1.9f;
                this.rowE2 = 0.0;
                this.rowE3 = 1.0;
                this.rowE4 = 2.0;
                flag = true;
            }
        }
        return flag;
    }
}
