package bxt.dvptu.com.card.engine.strategy.rules.twocard;

import app.bomb.basea.RegionParams;

/**
 * 斗地主 策略规则A
 */
public class LayoutRule extends RegionParams {

    public String title = "";
    public String tag = "";

    public LayoutRule(String title, String tag) {
        this.title = title;
        this.tag = tag;
    }

    /**
     * Base parameters are written for any 斗地主2人 tag. True is returned and applyRegion() called only when
     * 17张, 16张, 13张 or 19张 is also named.
     */
    public boolean accept(float sw) {
        boolean hit = false;

        if (tag.contains("斗地主2人")) {
        // 基础参数
        {
            levelCount = 2;
            phaseC = 54;
            phase = 17;
            phaseB = 3;
            hasBackup = true;
            isLocked = true;
            isReady = true;
        }
        if (tag.contains("斗地主2人") && (tag.contains("17张") || tag.contains("16张") || tag.contains("13张")||
            tag.contains("19张"))) {
            if (match_a(sw)) {
                hit = true;
            }
            // 按牌数设置参数
            if (hit) {
                
            // The priority order is 19张, 16张, 13张, then the 17张 defaults. A tag naming several
            // counts takes the first match.
            if (tag.contains("19张")) {
                phaseC = 60;
                phase = 19;
                phaseB = 3;
            } else if (tag.contains("16张")) {
                phaseC = 52;
                phase = 16;
                phaseB = 4;
            } else {
                if (tag.contains("13张")) {
                    phaseC = 42;
                    phase = 13;
                } else {
                    phaseC = 54;
                    phase = 17;
                }
                phaseB = 3;
            }
                applyRegion();
            }
        }
        }
        return hit;
    }

    public boolean match_a(float sw) {
        boolean hit = true;
        {
            spMinX = 0;
            spMinY = 1;
            spMaxX = 1.8f;
            spMaxY = 1.17f;

        }
        {
            backupMinX = 3.2f;
            backupMinY = 1.5f;
            backupMaxX = 0;
            backupMaxY = 8;
        }
        {
            // refMinX scales with sw, so sw of 2.0 gives 20.0, and refMinY copies it. Unlike the
            // 3-player rule, rwh adjusts nothing here.
            refMinX = sw * 10.0;
            refMinY = refMinX;
            refMaxX = 8f;
            refMaxY = 2;
        }

        return hit;
    }

}
