package bxt.dvptu.com.core.config.game.rules.ddz;

import app.bomb.basea.RegionParams;

/**
 * 斗地主 策略规则A
 */
public class RegionRule extends RegionParams {

    public String title = "";
    public String tag = "";

    public RegionRule(String title, String tag) {
        this.title = title;
        this.tag = tag;
    }

    /**
     * Returns true only for a 斗地主3人 tag that also names 17张, 16张, 13张 or 19张. Base parameters are
     * written for any 斗地主3人 tag, even when no card count matches.
     */
    public boolean acceptWithCards(float sw, float rwh) {
        boolean hit = false;
        if (tag.contains("斗地主3人")) {
            // 基础参数
            {
                levelCount = 3;
                phaseC = 54;
                phase = 17;
                phaseB = 3;
                hasBackup = true;
                isLocked = true;
                isReady = true;
            }
            if (tag.contains("斗地主3人") && (tag.contains("17张") || tag.contains("16张")
                    || tag.contains("13张") || tag.contains("19张"))) {
                if (match_a(sw, rwh)) {
                    hit = true;
                }
            }
            // 按牌数设置参数
            if (hit) {
                // If a tag names several counts, 19张 wins, then 16张, then 13张. 17张 falls into the
                // final default, and 13张 uses phase 13.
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
        return hit;
    }

    public boolean match_a(float sw, float rwh) {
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
            refMinX = 10;
            refMinY = 10;
            refMaxX = 10;
            refMaxY = 1.9;
            if (tag.contains("17张")) {
                backupMaxY = 6.5f;
            }
            // 宽高比较小时另用一组参数
            if (rwh < 1.3) {
                backupMinX = 3.6f;
                backupMinY = 1.5f;
                backupMaxX = 0;
                backupMaxY = 6;
                refMaxX = 11.2f;

            }

        }
        return hit;
    }

}
