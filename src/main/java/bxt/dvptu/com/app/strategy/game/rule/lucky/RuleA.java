/*
 * Sets the inherited region fields for the 干瞪眼 rule. accept always writes fixed base values first,
 * even when the tag does not match. Only when the tag contains 干瞪眼 does it call match_a to fill
 * the sp and ref bounds, then applyRegion. match_a always returns true, so the tag alone decides
 * hit.
 */
package bxt.dvptu.com.app.strategy.game.rule.lucky;

import app.bomb.basea.RegionParams;

/**
 * 干瞪眼 策略规则A
 */
public class RuleA extends RegionParams {

    public String title = "";
    public String tag = "";

    public RuleA(String title, String tag) {
        this.title = title;
        this.tag = tag;
    }

    public boolean accept(float sw) {
        boolean hit = false;
        // 基础参数
        {
            phaseC = 54;
            levelCount = 4;
            phase = 5;
            phaseB = 1;
            hasBackup = true;
            isLocked = true;
            isReady = true;
            isRunning = true;

        }

        if (tag.contains("干瞪眼")) {
            if (match_a(sw)) {
                hit = true;
                // applyRegion runs after match_a, so it sees the bounds just written.
                applyRegion();
            }
        }
        return hit;
    }

    public boolean match_a(float sw) {
        boolean hit = true;

        {
            spMinX = 0.0;
            spMinY = 1.0;
            spMaxX = 1.7f;
            spMaxY = 1.18f;
        }
        {
            refMinX = 7.5;
            refMinY = 7.5;
            // 四人局时 refMaxX 取 12
            if(tag.contains("4人")|| tag.contains("四人")){
                refMaxX = 12f;
            }else{
                refMaxX = 8f;
            }
           
            refMaxY = 1.9f;
        }

        return hit;
    }

}
