package bxt.dvptu.com.core.config.game.rules.ddz;

import app.bomb.baseb.RegionOutput;

/**
 * 斗地主 策略规则B
 */
public class HandLayoutRule extends RegionOutput {

    public String title = "";
    public String tag = "";

    public HandLayoutRule(String title, String tag) {
        this.title = title;
        this.tag = tag;
    }

    /**
     * There is no tag check here. Since match_a always returns true, applyOutput() runs on every call.
     * sw is unused.
     */
    public boolean accept(float sw) {
        boolean hit = false;
        if (match_a(sw)) {
            hit = true;
            applyOutput();
        }
        return hit;
    }

    /**
     * The values match the 2-player rule except cropY, which is 70 here and 80 there.
     */
    public boolean match_a(float sw) {
        boolean hit = true;
        {
            cropX = 65;
            cropY = 70;
            cropW = 130;
            thickness = 240;
            margin = 150;
            padding = 50;
            lineStart = 40;
            lineEnd = 52;
            cropH = 30;
            stepX = 1;
            limitX = 100;
            limitY = 2000;
            stride = 1;
            rowA0 = 1;
            rowA1 = 0;
            rowA2 = 0;
            rowA3 = 2;
            rowA4 = 0;

            rowB0 = 1;
            rowB1 = 2;
            rowB2 = 0;
            rowB3 = 1;
            rowB4 = 0;

        }
        return hit;
    }

}
