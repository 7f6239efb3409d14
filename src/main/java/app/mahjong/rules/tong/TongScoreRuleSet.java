/*
 * Fills fixed score-region values regardless of rule text or w, then calls applyOutput, so
 * checkMatch returns true for every input.
 */
package app.mahjong.rules.tong;

import app.bomb.baseb.RegionOutput;

/**
 * Score region parameters for the Tong variant.
 */
public class TongScoreRuleSet extends RegionOutput {

    public String name         = "";
    public String handText     = "";

    public TongScoreRuleSet(String name, String handText) {
        this.name     = name;
        this.handText = handText;
    }

    public boolean checkMatch(float w) {
        boolean result;
        result = this.setScoreRules(w);
        if (result) {
            this.applyOutput();
        }
        return result;
    }

    /**
     * Sets the score region values; always succeeds.
     */
    public boolean setScoreRules(float w) {
        // Same values as DigPitScoreRuleSet apart from assignment order. Compared with the basic
        // set, they differ in cropX, cropY, cropW, cropH, margin, lineEnd and padding, while the
        // row weights match.
        boolean result = false;

        if (true) {
            result = true;

            cropX  = 65;
            cropY  = 80;
            cropW  = 130;
            cropH = 30;
            thickness = 240;
            margin  = 150;
            lineStart = 40;
            lineEnd  = 52;
            padding  = 50;

            stepX      = 1;
            limitX     = 100;
            limitY     = 2000;

            rowA0 = 1f;
            rowA1 = 0f;
            rowA2 = 0f;
            rowA3 = 2f;
            rowA4 = 0f;

            rowB0 = 1f;
            rowB1 = 2f;
            rowB2 = 0f;
            rowB3 = 1f;
            rowB4 = 0f;

            stride     = 1;
        }
        return result;
    }
}
