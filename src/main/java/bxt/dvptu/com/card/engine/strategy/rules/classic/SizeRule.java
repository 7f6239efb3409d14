package bxt.dvptu.com.card.engine.strategy.rules.classic;

import app.bomb.baseb.RegionOutputWide;

/**
 * 扎股子 策略规则B
 */
public class SizeRule extends RegionOutputWide {

    public String title = "";
    public String tag = "";

    public SizeRule(String title, String tag) {
        this.title = title;
        this.tag = tag;
    }

    /**
     * Returns true and calls applyOutput() only when the tag contains 扎股子. Otherwise no field is
     * written.
     */
    public boolean accept(float sw) {
        boolean hit = false;
        if (tag.contains("扎股子")) {
            if (match_a(sw)) {
                hit = true;
                applyOutput();
            }
        }
        return hit;
    }

    /**
     * Always returns true after assigning every output parameter, and sw changes no value. Unlike
     * the 干瞪眼 rule, this one also sets the rowD and rowE groups.
     */
    public boolean match_a(float sw) {
        boolean hit = true;
        {

            intX1 = 60;
            intX2 = 86;
            intX3 = 110;
            intX4 = 240;

            intX5 = 140;
            intX6 = 46;

            rowCount = 20;
            colCount = 31;

            limitH = 28;
            stepXWide = 1;
            limitXWide = 100;
            limitYWide = 2000;

            gridSize = 1;

            rowA0 = 1;
            rowA1 = 0;
            rowA2 = 2;
            rowA3 = 2.1f;
            rowA4 = 0;

            rowB0 = 1;
            rowB1 = 1.9f;
            rowB2 = 1.8f;
            rowB3 = 1;
            rowB4 = 0;

            rowD0 = 1;
            rowD1 = 4;
            rowD2 = 0;
            rowD3 = 2;
            rowD4 = 2;

            rowE0 = 1;
            rowE1 = 2;
            rowE2 = 0;
            rowE3 = 1.15f;
            rowE4 = 2;

        }
        return hit;
    }

}
