/*
 * Fills the inherited grid, limit and row-weight fields for the 干瞪眼 rule and applies them. accept
 * checks the tag, lets match_a write fixed values, then calls applyOutput. match_a never reads sw
 * and always returns true. So the tag alone decides the result, and every matching call writes the
 * same values.
 */
package bxt.dvptu.com.app.strategy.game.rule.lucky;

import app.bomb.baseb.RegionOutputWide;

/**
 * 干瞪眼 策略规则B
 */
public class RuleB extends RegionOutputWide {

    public String title = "";
    public String tag = "";

    public RuleB(String title, String tag) {
        this.title = title;
        this.tag = tag;
    }

    public boolean accept(float sw) {
        boolean hit = false;
        if (tag.contains("干瞪眼")) {
            if (match_a(sw)) {
                hit = true;
                // applyOutput runs only after match_a, so it sees the values just set.
                applyOutput();
            }
        }
        return hit;
    }

    public boolean match_a(float sw) {
        boolean hit = true;

        {

            intX1 = 75;
            intX2 = 100;
            intX3 = 145;
            intX4 = 240;

            intX5 = 205;
            intX6 = 71;

            rowCount = 39;
            colCount = 53;

            limitH = 28;
            stepXWide = 1;
            limitXWide = 100;
            limitYWide = 2000;

            gridSize = 2;

            rowA0 = 1;
            rowA1 = 0;
            rowA2 = 0;
            rowA3 = 2.1f;
            rowA4 = 0;

            rowB0 = 1;
            rowB1 = 1.9f;
            rowB2 = 0;
            rowB3 = 1;
            rowB4 = 0;

        }

        return hit;
    }

}
