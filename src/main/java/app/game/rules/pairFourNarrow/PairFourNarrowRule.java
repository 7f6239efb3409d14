package app.game.rules.pairFourNarrow;

import app.bomb.basea.RegionParams;

/**
 * 四人场景（25张）规则实现。
 */
public class PairFourNarrowRule extends RegionParams {
    /**
     * 规则标题。
     */
    public String title = "";
    /**
     * 规则描述（包含关键词匹配）。
     */
    public String description = "";

    /**
     * 绑定规则标题与描述。
     */
    public PairFourNarrowRule(String title, String description) {
        this.title = title;
        this.description = description;
    }

    /**
     * 根据描述配置区域并应用设置。
     */
    public boolean match(float screenWidth) {
        // Once "4人" matches, these fields are written even if "25张" is missing and match returns
        // false. isRunning is never set here and keeps its prior value.
        boolean hasFour = description.contains("4人");
        if (hasFour) {
            levelCount = 4;
            phaseC = 108;
            phase = 25;
            phaseB = 8;
            hasBackup = true;
            isLocked = true;
            isReady = true;
            // Short-circuit means configure, and its region writes, only runs when "25张" is
            // present.
            if (description.contains("25张") && configure(screenWidth)) {
                // Always true at this point. It rewrites the same values set above, and phaseC
                // stays 108 with phase 25, not 100.
                if (description.contains("25张")) {
                    phaseC = 108;
                    phase = 25;
                    phaseB = 8;
                }
                applyRegion();
                return true;
            }
        }
        return false;
    }

    /**
     * 设置四人场景（25张）的检测区域参数。
     */
    public boolean configure(float screenWidth) {
        spMinX = 0;
        spMinY = 1;
        spMaxX = 1.8f;
        spMaxY = 1.17f;
        backupMinX = 3.2f;
        backupMinY = 1.5;
        backupMaxX = 0;
        backupMaxY = 8;
        refMinX = 7.8;
        refMinY = 7.8;
        refMaxX = 32;
        refMaxY = 2;
        return true;
    }
}
