/*
 * Checks setting in two stages. "4人" loads level, phase and flag defaults. Then "27张" or "28张"
 * computes main, backup and reference bounds, sets the phase trio for that count and calls
 * applyRegion. Either check failing returns false before any region is applied, though the
 * defaults from the first stage remain on the object.
 */
package app.rules.delta2;

import app.bomb.basea.RegionParams;

public class DeltaRule extends RegionParams {
    public String label = "";
    public String setting = "";

    public DeltaRule(String label, String setting) {
        this.label = label;
        this.setting = setting;
    }

    public boolean apply(float screenWidth) {
        boolean done = false;

        if (this.setting.contains("4人")) {
            this.levelCount = 4;
            this.phaseC = 108;
            this.phase = 27;
            this.phaseB = 1;

            this.hasBackup = true;
            this.isLocked = true;
            this.isReady = true;
        } else {
            return false;
        }

        // 是否继续启动
        if (this.setting.contains("27张") || this.setting.contains("28张")) {
            // Because computeSizes always returns true, the count branch always runs here. "27张"
            // gives phaseC 108 and phase 27, "28张" gives 112 and 28, and phaseB stays 1 in both.
            if (computeSizes(screenWidth)) {
                // 按张数设置
                if (this.setting.contains("27张")) {
                    this.phaseC = 108;
                    this.phase = 27;
                    this.phaseB = 1;
                } else if (this.setting.contains("28张")) {
                    this.phaseC = 112;
                    this.phase = 28;
                    this.phaseB = 1;
                }

                applyRegion();
                done = true;
            }
        } else {
            return false;
        }

        return done;
    }


    public boolean computeSizes(float screenWidth) {

        // 主图区
        this.spMinX = 0;
        this.spMinY = 1;
        // Only spMaxX and spMaxY differ from BetaRule's bounds.
        this.spMaxX = 1.8F;
        this.spMaxY = 1.17F;

        // 底牌区
        this.backupMinX = 3.2F;
        this.backupMinY = 1.5;
        this.backupMaxX = 0;
        this.backupMaxY = 8;

        // 参考区
        this.refMinX = 9;
        this.refMinY = 9;
        this.refMaxX = 32;
        this.refMaxY = 2;

        return true;
    }


}
