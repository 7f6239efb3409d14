package bxt.dvptu.com.c.c.variant2;

import app.bomb.baseb.RegionOutput;

/**
 * Output preset for 拖三字4人41张. Unlike the region and thread presets, the game-type check sits
 * inside applyConfig.
 */
public class PresetEpsilon extends RegionOutput {
    public String appType = "";
    public String gameType = "";

    public PresetEpsilon(String appType, String gameType) {
        this.appType = appType;
        this.gameType = gameType;
    }

    public boolean shouldLaunch(float sw) {
        if (!applyConfig(sw)) {
            return false;
        }
        applyOutput();
        return true;
    }

    /**
     * Returns false when the app marker is absent. Returns true without touching any field when
     * the marker matches but the game type does not.
     */
    public boolean applyConfig(float sw) {
        String tag = appType;
        if (tag.contains("小程序")) {
            if (!tag.contains("嘟咪动")) {
                return false;
            }
            // An unknown game type keeps the current values but still counts as a match
            if (!gameType.contains("拖三字4人41张")) {
                return true;
            }
            this.cropX = 65;
            this.cropY = 95;
            this.cropW = 130;
            this.cropH = 42;

            this.thickness = 240;
            this.margin = 140;
            this.padding = 46;

            this.lineStart = 32;
            this.lineEnd = 28;

            this.stepX = 1;
            this.limitX = 100;
            this.limitY = 2000;
            this.stride = 1;
            this.rowA0 = (1.0f);
            this.rowA1 = 0;
            this.rowA2 = (2.0f);
            this.rowA3 = (2.2f);

            this.rowA4 = 0;
            this.rowB0 = (1.0f);
            this.rowB1 = (1.8f);
            this.rowB2 = (2.0f);
        } else {
            if (!tag.contains("嘟咪互动")) {
                return false;
            }
            if (!gameType.contains("拖三字4人41张")) {
                return true;
            }
            // Compared with the 小程序 branch, this has a larger cropX, cropY and padding, but a
            // narrower cropW and smaller margin.
            this.cropX = 70;
            this.cropY = 99;
            this.cropW = 120;
            this.cropH = 42;

            this.thickness = 240;
            this.margin = 125;
            this.padding = 54;

            this.lineStart = 30;
            this.lineEnd = 28;

            this.stepX = 1;
            this.limitX = 100;
            this.limitY = 2000;
            this.stride = 1;
            this.rowA0 = (1.0f);
            this.rowA1 = 0;
            this.rowA2 = (2.1f);
            this.rowA3 = (2.2f);

            this.rowA4 = 0;
            this.rowB0 = (1.0f);
            this.rowB1 = (1.8f);
            this.rowB2 = (2.1f);
        }
        // Reached only when both the marker and the game type matched, so these shared values are
        // set by either branch.
        this.rowB3 = (1);
        this.rowB4 = (0);

        this.rowC0 = (1.0f);
        this.rowC1 = (4);
        this.rowC2 = (0);
        this.rowC3 = (1.3f);
        this.rowC4 = (2);

        return true;
    }
}
