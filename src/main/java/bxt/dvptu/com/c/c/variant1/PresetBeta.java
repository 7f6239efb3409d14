package bxt.dvptu.com.c.c.variant1;

import android.util.Log;

import app.bomb.baseb.RegionOutput;

/**
 * Output preset for 打三片4人40张 and 打三狗4人40张. It matches only when appType contains 中至.
 */
public class PresetBeta extends RegionOutput {
    public String appType = "";
    public String gameType = "";

    public PresetBeta(String appType, String gameType) {
        this.appType = appType;
        this.gameType = gameType;
    }

    /**
     * applyOutput runs only after applyConfig reports a match.
     */
    public boolean shouldLaunch(float sw) {
        if (!applyConfig(sw)) {
            return false;
        }
        applyOutput();
        return true;
    }

    /**
     * matched turns false when appType lacks 中至. A wrong game type also turns matched false
     * without setting any field.
     */
    public boolean applyConfig(float sw) {
        boolean matched = true;
        String tag = appType;
        if (!tag.contains("中至")) {
            matched = false;
        } else if (gameType.contains("打三片4人40张") || gameType.contains("打三狗4人40张")) {
            // An unknown game type keeps the current values and does not count as a match
            if (tag.contains("小程序")) {
                this.cropX = 50;
                this.cropY = 64;
                this.cropW = 100;
                this.cropH = 28;

                this.thickness = 240;
                this.margin = 105;
                this.padding = 40;

                this.lineStart = 20;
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
            } else {
                // The non-小程序 branch uses a larger crop and lineStart 24 instead of 20. rowA2 and
                // rowB2 become 2.3 here, against 2.1 in the other branch.
                this.cropX = 55;
                this.cropY = 80;
                this.cropW = 100;
                this.cropH = 30;

                this.thickness = 240;
                this.margin = 105;
                this.padding = 40;

                this.lineStart = 24;
                this.lineEnd = 28;

                this.stepX = 1;
                this.limitX = 100;
                this.limitY = 2000;
                this.stride = 1;
                this.rowA0 = (1.0f);
                this.rowA1 = 0;
                this.rowA2 = (2.3f);
                this.rowA3 = (2.2f);

                this.rowA4 = 0;
                this.rowB0 = (1.0f);
                this.rowB1 = (1.8f);
                this.rowB2 = (2.3f);
            }
            // These values are shared by both app branches and are set only when the game type
            // matches.
            this.rowB3 = (1);
            this.rowB4 = (0);

            this.rowC0 = (1.0f);
            this.rowC1 = (4);
            this.rowC2 = (0);
            this.rowC3 = (1.3f);
            this.rowC4 = (2);
        } else {
            matched = false;
        }
        // This logs even when nothing matched, using whatever cropY and lineStart hold at that
        // point.
        Log.e("打三片=out_min_h=" + this.cropY, "card_w=" + this.lineStart);

        return matched;
    }
}
