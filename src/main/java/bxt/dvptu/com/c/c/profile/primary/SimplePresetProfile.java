/*
 * Applies a region preset in three steps. applyPreset first sets eight fixed fields, then
 * computePreset fills the sp and ref bounds by keyword and mode, and applyRegion runs only when
 * that returns true. A false result still leaves the eight fixed fields written.
 */
package bxt.dvptu.com.c.c.profile.primary;

import app.bomb.basea.RegionParams;

/** 开点发简单预设组 */
public class SimplePresetProfile extends RegionParams {

    public String keyword = ""; // 代码号关键词
    public String mode = "";    // 轮数-游戏

    public SimplePresetProfile(String keyword, String mode) {
        this.keyword = keyword;
        this.mode = mode;
    }

    public boolean applyPreset(float swin_ratio) {
        phaseC = 196;
        levelCount = 6;
        phase = 33;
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
            if (mode.contains("开点发")) {
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.8600000143051147;
                spMaxY = 1.2200000286102295;

                // The product is taken in float and then stored. A ratio of 2.0f gives refMinX and
                // refMinY 17.0, so for 微乐 they grow with the ratio, while 多乐 uses a fixed 8.0.
                refMinX = swin_ratio * 8.5f;
                refMinY = swin_ratio * 8.5f;
                refMaxX = 14.0;
                refMaxY = 1.899999976158142;
            } else {
                // The keyword matched but mode lacks 开点发, so this returns true with the sp and ref
                // fields unchanged.
                return true;
            }
        } else if (keyword.contains("多乐")) {
            if (mode.contains("开点发")) {
                spMinX = 0.0;
                spMinY = 1.0;
                spMaxX = 1.559999942779541;
                spMaxY = 1.1399999856948853;

                refMinX = 8.0;
                refMinY = 8.0;
                refMaxX = 70.0;
                refMaxY = 1.8200000524520874;
            } else {
                return true;
            }
        } else {
            return false;
        }
        return true;
    }
}
