/*
 * Fills a region preset for modes containing 6 or 六. applyPreset writes eight fixed fields,
 * computePreset sets the sp and ref bounds by keyword, and applyRegion runs only when that returns
 * true.
 */
package bxt.dvptu.com.c.c.profile.secondary;

import app.bomb.basea.RegionParams;

/** 6/六 模式简单预设组 */
public class SimplePresetVariant extends RegionParams {

    public String keyword = ""; // 代码号关键词
    public String mode = "";    // 轮数-游戏

    public SimplePresetVariant(String keyword, String mode) {
        this.keyword = keyword;
        this.mode = mode;
    }

    /**
     * Same flow as the 开点发 preset but with phaseC 306 and phase 51. These fields are set
     * even when no keyword matches.
     */
    public boolean applyPreset(float swin_ratio) {
        phaseC = 306;
        levelCount = 6;
        phase = 51;
        phaseB = 1;
        hasBackup = true;
        isLocked = true;
        isReady = true;
        isRunning = true;
        if (computePreset(swin_ratio)) {
            applyRegion();
            return true;
        } else {
            return false;
        }
    }

    public boolean computePreset(float swin_ratio) {
        if (keyword.contains("微乐")) {
            if (mode.contains("6") || mode.contains("六")) {
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.8600000143051147;
                spMaxY = 1.2100000381469727;

                // Computed in float before storing, so a ratio of 2.2f gives roughly 18.7 for both
                // refMinX and refMinY; 多乐 uses a fixed 8.0 instead.
                refMinX = swin_ratio * 8.5f;
                refMinY = swin_ratio * 8.5f;
                refMaxX = 14.0;
                refMaxY = 1.899999976158142;
            } else {
                // A known keyword with neither 6 nor 六 in mode returns true, so applyRegion runs
                // with the sp and ref fields unchanged.
                return true;
            }
        } else if (keyword.contains("多乐")) {
            if (mode.contains("6") || mode.contains("六")) {
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.559999942779541;
                spMaxY = 1.149999976158142;

                refMinX = 8.0;
                refMinY = 8.0;
                refMaxX = 70.0;
                refMaxY = 1.8200000524520874;
            } else {
                return true;
            }
        } else {
            // An unknown keyword returns false after applyPreset has already set its fixed fields.
            return false;
        }
        return true;
    }
}
