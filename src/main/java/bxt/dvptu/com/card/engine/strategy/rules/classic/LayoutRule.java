package bxt.dvptu.com.card.engine.strategy.rules.classic;

import app.bomb.basea.RegionParams;

/**
 * 扎股子 策略规则A
 */
public class LayoutRule extends RegionParams {

    public String title = "";
    public String tag = "";

    public LayoutRule(String title, String tag) {
        this.title = title;
        this.tag = tag;
    }

    /**
     * Base parameters are written before the tag check, so they stay set even when the tag lacks
     * 扎股子 and false is returned. applyRegion() runs only on a match.
     */
    public boolean accept(float sw) {
        boolean hit = false;
        // 基础参数
        {
            phaseC = 54;
            levelCount = 5;
            phase = 9;
            phaseB = 0;
            hasBackup = true;
            isLocked = true;
            isReady = true;
            isRunning = true;
        }

        if (tag.contains("扎股子")) {
            if (match_a(sw)) {
                hit = true;
                applyRegion();
            }
        }
        return hit;
    }

    /**
     * Always returns true and only fills the region bounds, so the result of accept depends on the
     * tag alone. sw is unused.
     */
    public boolean match_a(float sw) {
        boolean hit = true;
        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.5f;
            spMaxY = 1.18f;
        }
        {

            refMinX = 8.0;
            refMinY = 8.0;
            refMaxX = 9.0f;
            refMaxY = 1.7f;

        }
        return hit;
    }

}
