/*
 * Sets inherited level, phase and flag fields to defaults, then overrides the phase pair by the
 * card count found in setting. Only for "4人" settings does it compute region bounds and apply them
 * via applyRegion. The return value tells whether the region was applied.
 */
package app.rules.alpha2;

import android.util.Log;
import app.bomb.basea.RegionParams;

public class AlphaRule extends RegionParams {

    public String label = "";
    public String setting = "";

    public AlphaRule(String label, String setting) {
        this.label = label;
        this.setting = setting;
    }

    public boolean apply(float screenWidth) {
        boolean done = false;

        // These defaults are written before the "4人" check, so they stay on the object even when
        // apply returns false.
        this.levelCount = 4;
        this.phaseC = 108;
        this.phase = 27;
        this.phaseB = 0;

        this.hasBackup = true;
        this.isLocked = true;
        this.isReady = true;
        this.isRunning = true;

        // 按张数设置
        if (setting.contains("27张")) {
            // In each branch phaseC is four times phase: 27 gives 108, 25 gives 100, and 21 gives
            // 84.
            this.phaseC = 108;
            this.phase = 27;
        } else if (setting.contains("25张")) {
            this.phaseC = 100;
            this.phase = 25;
        } else if (setting.contains("21张")) {
            this.phaseC = 84;
            this.phase = 21;
        }

        // 初始化坐标
        if (setting.contains("4人")) {
            if (computeSizes(screenWidth)) {
                applyRegion();
                done = true;
            }
        }

        return done;
    }


    public boolean computeSizes(float screenWidth) {

        // 主图区
        this.spMinX = 0;
        this.spMinY = 1;
        this.spMaxX = 1.6F;
        this.spMaxY = 1.2F;

        // 参考区；屏宽小于1.2时按屏宽缩放
        this.refMinX = 8.8;
        this.refMinY = 8.8;
        this.refMaxX = 0;
        this.refMaxY = 1.88F;
        // For example, 1.0 yields 10.4 and 0.5 yields 5.2 for both minimums; at exactly 1.2 the
        // fixed 8.8 stays.
        if (screenWidth < 1.2) {
            this.refMinX = screenWidth * 10.4;
            this.refMinY = screenWidth * 10.4;
        }

        Log.e("揼蛋", "揼蛋=" + screenWidth);
        return true;
    }


}
