/*
 * Loads level, phase and flag defaults and keeps phaseC 108 and phase 27 for any card count. For
 * "4人" settings it then computes fixed main and reference bounds and calls applyRegion. apply
 * returns whether that happened.
 */
package app.rules.gamma2;

import app.bomb.basea.RegionParams;

public class GammaRule extends RegionParams {

    public String label = "";
    public String setting = "";

    public GammaRule(String label, String setting) {
        this.label = label;
        this.setting = setting;
    }

    public boolean apply(float screenWidth) {
        boolean done = false;

        // These defaults are written before the "4人" check, so they persist even when apply
        // returns false.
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
            this.phaseC = 108;
            this.phase = 27;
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

        // 参考区
        this.refMinX = 7.2;
        this.refMinY = 7.2;
        this.refMaxX = 32;
        this.refMaxY = 1.9F;

        return true;
    }


}
