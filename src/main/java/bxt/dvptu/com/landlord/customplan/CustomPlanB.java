/*
 * Writes one fixed set of crop, line and row coefficients into the inherited RegionOutput fields
 * and commits them with applyOutput. Neither platform nor gameDesc is consulted, and sw is
 * accepted but not read.
 */
package bxt.dvptu.com.landlord.customplan;

import app.bomb.baseb.RegionOutput;

// ============================================================
//  【B 方案】自定义 配置
// ============================================================
public class CustomPlanB extends RegionOutput {
    public String platform = "";
    public String gameDesc = "";

    public CustomPlanB(String platform, String gameDesc) {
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
     * Always returns true, so apply always calls applyOutput. Every field listed is overwritten on
     * each call, so earlier values never carry over.
     */
    public boolean configure(float sw) {
        this.cropX = 65;
        this.cropY = 70;
        this.cropW = 130;
        this.thickness = 240;
        this.margin = 150;
        this.padding = 50;
        this.lineStart = 40;
        this.lineEnd = 52;
        this.cropH = 30;
        this.stepX = 1;
        this.limitX = 100;
        this.limitY = 2000;
        this.stride = 1;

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

        return true;
    }
}
